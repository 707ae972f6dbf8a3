/*
 * Declares LiveFinishNotify, a protobuf-nano message with uid in field 1 and sid in field 2, both
 * uint64, plus fixed max and min type values exposed as Uint32. clear() resets it, writeTo and
 * computeSerializedSize emit only non-zero fields, and mergeFrom reads tags until the input ends.
 */
package com.yy.ent.mobile.anchor.startlive.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface ClientVideo {

    final class LiveFinishNotify extends EntMessageNano {
        public static final int max = 3118;
        public static final int min = 1;

        public long uid;
        public long sid;

        public LiveFinishNotify() {
            clear();
        }

        public LiveFinishNotify clear() {
            uid = 0L;
            sid = 0L;
            // A cachedSize of -1 marks the serialized size as not yet computed.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero is the default, so it is omitted; a reader still gets 0 because the constructor
            // clears the fields first.
            if (this.uid != 0L) {
                output.writeUInt64(1, this.uid);
            }
            if (this.sid != 0L) {
                output.writeUInt64(2, this.sid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                // Size is tag bytes plus varint bytes, so a uid of 300 adds 1 + 2 = 3.
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.sid);
            }
            return size;
        }

        @Override
        public LiveFinishNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 when the input is exhausted, which ends parsing.
                    case 0:
                        return this;
                    // Tag 8 is field 1 with varint wire type (1 << 3 | 0); tag 16 below is field
                    // 2.
                    case 8:
                        this.uid = input.readUInt64();
                        break;
                    case 16:
                        this.sid = input.readUInt64();
                        break;
                    default:
                        // Unknown fields are skipped; a false return, as for an end-group tag,
                        // stops parsing.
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
