/*
 * Nano protobuf message with one uint64 field, uid, as field 1. The constants max and min are
 * returned as Uint32 by getMaxType and getMinType. clear restores the default and sets cachedSize
 * to -1 so that no earlier size is reused. The constructor calls clear, so a new message starts
 * with uid 0.
 */
package com.yy.ent.mobile.medal.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface MeiPaiMedal {

    /** 用户的勋章有变化(单播给该用户) */
    final class ChangeMedalUnicast extends EntMessageNano {
        public static final int max = 3130;
        public static final int min = 1;

        public long uid;

        public ChangeMedalUnicast() {
            clear();
        }

        public ChangeMedalUnicast clear() {
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A uid of 0 is not written, so it costs no bytes and decodes as the default 0.
            // computeSerializedSize skips it under the same test, which keeps the size and the
            // bytes in step.
            if (this.uid != 0L) {
                output.writeUInt64(1, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
            }
            return size;
        }

        @Override
        public ChangeMedalUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with varint wire type 0, since 1 * 8 + 0 = 8.
                    case 8:
                        this.uid = input.readUInt64();
                        break;
                    default:
                        // Unknown tags are skipped, so input with extra fields still decodes. A
                        // false result stops reading and keeps what has been read so far.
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
