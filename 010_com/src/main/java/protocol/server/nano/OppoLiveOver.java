/*
 * Declares NotifyLiveoverHint, a protobuf-nano message with duration and popularity as uint64
 * fields 1 and 2, and fixed max and min type values returned as Uint32. Fields default to 0
 * through clear(), zero values are left out when writing and sizing, and mergeFrom parses until
 * the input ends.
 */
package protocol.server.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface OppoLiveOver {

    final class NotifyLiveoverHint extends EntMessageNano {
        public static final int max = 3117;
        public static final int min = 1;

        public long duration;
        public long popularity;

        public NotifyLiveoverHint() {
            clear();
        }

        public NotifyLiveoverHint clear() {
            duration = 0L;
            popularity = 0L;
            // Setting -1 marks the size as not computed yet.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero value is not written, matching the 0 that a fresh or cleared message already
            // holds.
            if (this.duration != 0L) {
                output.writeUInt64(1, this.duration);
            }
            if (this.popularity != 0L) {
                output.writeUInt64(2, this.popularity);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-zero field adds a tag plus varint length, so a duration of 90 costs 1 + 1 =
            // 2 bytes.
            if (this.duration != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.duration);
            }
            if (this.popularity != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.popularity);
            }
            return size;
        }

        @Override
        public NotifyLiveoverHint mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // mergeFrom does not clear first, so a field absent from the input keeps its previous
            // value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input is exhausted.
                    case 0:
                        return this;
                    case 8:
                        this.duration = input.readUInt64();
                        break;
                    case 16:
                        this.popularity = input.readUInt64();
                        break;
                    default:
                        // Tags other than 8 and 16 are skipped; if skipping reports false, the
                        // parse ends.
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
