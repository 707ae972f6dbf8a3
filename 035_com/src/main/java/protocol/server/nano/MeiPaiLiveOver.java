/*
 * Defines three messages around a live-over hint: a query request carrying one string id, a
 * response carrying counters, a duration and a message, and a message carrying only popularity and
 * duration. All three share max 3119 and use min 1, 2 and 3 respectively, and getMaxType and
 * getMinType return these values. Each follows the same cycle: clear sets the defaults, writeTo
 * and computeSerializedSize visit the same non-default fields in field order, and mergeFrom reads
 * tags until the input ends. Numeric fields are Java ints and longs but are read and written with
 * the unsigned varint codecs.
 */
package protocol.server.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface MeiPaiLiveOver {

    final class QueryLiveoverHintReq extends EntMessageNano {
        public static final int max = 3119;
        public static final int min = 1;

        public String actid;

        public QueryLiveoverHintReq() {
            clear();
        }

        /**
         * An empty actid is the default and is never written; cachedSize -1 forces the size to be
         * recomputed on the next request.
         */
        public QueryLiveoverHintReq clear() {
            actid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty actid produces no field bytes, so a request with no id adds nothing of its
            // own to the output.
            if (!this.actid.equals("")) {
                output.writeString(1, this.actid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.actid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.actid);
            }
            return size;
        }

        @Override
        public QueryLiveoverHintReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited.
                    case 10:
                        this.actid = input.readString();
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

    /**
     * The four int counters use the UInt32 codec and duration uses UInt64, so a wire value above
     * 2147483647 shows up here as a negative Java int.
     */
    final class QueryLiveoverHintRsp extends EntMessageNano {
        public static final int max = 3119;
        public static final int min = 2;

        public int result;
        public int newAttention;
        public int popularity;
        public int diamondNum;
        public long duration;
        public String message;

        public QueryLiveoverHintRsp() {
            clear();
        }

        public QueryLiveoverHintRsp clear() {
            result = 0;
            newAttention = 0;
            popularity = 0;
            diamondNum = 0;
            duration = 0L;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each check must match the one in computeSerializedSize: the sizes are summed there,
            // and the bytes are written here in the same order, fields 1 to 6.
            if (this.result != 0) {
                output.writeUInt32(1, this.result);
            }
            if (this.newAttention != 0) {
                output.writeUInt32(2, this.newAttention);
            }
            if (this.popularity != 0) {
                output.writeUInt32(3, this.popularity);
            }
            if (this.diamondNum != 0) {
                output.writeUInt32(4, this.diamondNum);
            }
            if (this.duration != 0L) {
                output.writeUInt64(5, this.duration);
            }
            if (!this.message.equals("")) {
                output.writeString(6, this.message);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: with result 1, duration 300 and all else default, field 1 costs 1 tag byte
            // plus 1 varint byte. Field 5 costs 1 tag byte plus 2 varint bytes, because 300 needs
            // two 7-bit groups, for 5 bytes in total.
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }
            if (this.newAttention != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.newAttention);
            }
            if (this.popularity != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.popularity);
            }
            if (this.diamondNum != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.diamondNum);
            }
            if (this.duration != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(5, this.duration);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.message);
            }
            return size;
        }

        @Override
        public QueryLiveoverHintRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 8 through 40 are fields 1 to 5 as varints (field number times 8), and tag
                // 50 is field 6, length-delimited. A field that appears twice keeps the last value
                // read.
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.result = input.readUInt32();
                        break;
                    case 16:
                        this.newAttention = input.readUInt32();
                        break;
                    case 24:
                        this.popularity = input.readUInt32();
                        break;
                    case 32:
                        this.diamondNum = input.readUInt32();
                        break;
                    case 40:
                        this.duration = input.readUInt64();
                        break;
                    case 50:
                        this.message = input.readString();
                        break;
                    // Fields this class does not define are consumed and dropped, not kept on the
                    // object.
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

    /**
     * Third message under max 3119, carrying only popularity and duration as fields 1 and 2, read
     * back under tags 8 and 16.
     */
    final class NotifyLiveoverHint extends EntMessageNano {
        public static final int max = 3119;
        public static final int min = 3;

        public int popularity;
        public long duration;

        public NotifyLiveoverHint() {
            clear();
        }

        public NotifyLiveoverHint clear() {
            popularity = 0;
            duration = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.popularity != 0) {
                output.writeUInt32(1, this.popularity);
            }
            if (this.duration != 0L) {
                output.writeUInt64(2, this.duration);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.popularity != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.popularity);
            }
            if (this.duration != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.duration);
            }
            return size;
        }

        @Override
        public NotifyLiveoverHint mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads until tag 0; popularity uses the 32-bit varint reader and duration the 64-bit
            // one, matching how writeTo encodes them.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.popularity = input.readUInt32();
                        break;
                    case 16:
                        this.duration = input.readUInt64();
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
