/*
 * Defines the request and response pair for booking an anchor, and each class hand-encodes its
 * fields in protobuf nano wire format. Both classes follow one cycle: clear sets the defaults,
 * writeTo and computeSerializedSize visit the same non-default fields in field order, and
 * mergeFrom reads tags until the input ends. The two classes share max 3103 and differ only in min
 * (1 for the request, 2 for the response), which getMaxType and getMinType return as Uint32.
 */
package protocol.server.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface MeiPaiFollow {

    final class MPBookAnchorReq extends EntMessageNano {
        public static final int max = 3103;
        public static final int min = 1;

        public long anchorId;
        public int action;
        public String accessToken;

        public MPBookAnchorReq() {
            clear();
        }

        /**
         * Resets every field to its protobuf default; cachedSize -1 marks the serialized size as
         * not yet computed, so the next size request recomputes it.
         */
        public MPBookAnchorReq clear() {
            anchorId = 0L;
            action = 0;
            accessToken = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A field holding its default value (0 or the empty string) is left off the wire, and
            // a reader that sees no bytes for it keeps its default. These checks must match those
            // in computeSerializedSize, or the cached size would not equal the bytes written.
            if (this.anchorId != 0L) {
                output.writeUInt64(1, this.anchorId);
            }
            if (this.action != 0) {
                output.writeInt32(2, this.action);
            }
            if (!this.accessToken.equals("")) {
                output.writeString(3, this.accessToken);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: anchorId 5 with the other fields at their defaults gives 2 bytes, one for
            // tag 8 and one for the varint 5.
            int size = super.computeSerializedSize();
            if (this.anchorId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorId);
            }
            if (this.action != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.action);
            }
            if (!this.accessToken.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.accessToken);
            }
            return size;
        }

        @Override
        public MPBookAnchorReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is the field number shifted left by three, ORed with the wire type, so
                // 8 is field 1 varint, 16 is field 2 varint and 26 is field 3 length-delimited.
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is exhausted, so the message is complete.
                    case 0:
                        return this;
                    case 8:
                        this.anchorId = input.readUInt64();
                        break;
                    case 16:
                        this.action = input.readInt32();
                        break;
                    case 26:
                        this.accessToken = input.readString();
                        break;
                    default:
                        // Tags this class does not define are skipped and their values dropped.
                        // parseUnknownField returns false on an end-group tag, which ends the
                        // message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }
    }

    /**
     * Response to MPBookAnchorReq: result goes out as a signed int32 varint under field 1 and
     * message as a string under field 2.
     */
    final class MPBookAnchorRsp extends EntMessageNano {
        public static final int max = 3103;
        public static final int min = 2;

        public int result;
        public String message;

        public MPBookAnchorRsp() {
            clear();
        }

        public MPBookAnchorRsp clear() {
            result = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0) {
                output.writeInt32(1, this.result);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public MPBookAnchorRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.result = input.readInt32();
                        break;
                    // Tag 18 is field 2 with wire type 2 (length-delimited).
                    case 18:
                        this.message = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }
    }
}
