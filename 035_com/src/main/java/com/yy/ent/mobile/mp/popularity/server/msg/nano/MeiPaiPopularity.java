/*
 * Defines one broadcast message carrying two uint32 counters, popularity and times, in the nano
 * protobuf wire format. writeTo and computeSerializedSize both skip zero values, so the computed
 * size matches the written bytes. mergeFrom reads fields 1 and 2 by tag and skips any others.
 * getMaxType and getMinType return the pair 3111 and 1 as Uint32.
 */
package com.yy.ent.mobile.mp.popularity.server.msg.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface MeiPaiPopularity {

    final class PopularityBroadcast extends EntMessageNano {
        public static final int max = 3111;
        public static final int min = 1;

        public int popularity;
        public int times;

        public PopularityBroadcast() {
            clear();
        }

        /**
         * Resets both counters and sets cachedSize to -1, so a size computed before the reset is
         * not reused.
         */
        public PopularityBroadcast clear() {
            popularity = 0;
            times = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Both counters are written as uint32 from Java ints, and zero is left out, so a
            // broadcast with both counters at 0 adds no bytes of its own.
            if (this.popularity != 0) {
                output.writeUInt32(1, this.popularity);
            }
            if (this.times != 0) {
                output.writeUInt32(2, this.times);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.popularity != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.popularity);
            }
            if (this.times != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.times);
            }
            return size;
        }

        @Override
        public PopularityBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags 8 and 16 are fields 1 and 2 as varints. Tag 0 at end of input ends the loop,
            // and so does an end-group tag through parseUnknownField returning false.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.popularity = input.readUInt32();
                        break;
                    case 16:
                        this.times = input.readUInt32();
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
