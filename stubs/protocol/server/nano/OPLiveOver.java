// Stand-in for the heytap live-over service's protocol (protobuf nano): the ended live's duration
// (seconds) and popularity.
package protocol.server.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface OPLiveOver {
    final class NotifyLiveoverHint extends EntMessageNano {
        public static final int max = 3106;
        public static final int min = 10;
        public long duration;
        public long popularity;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Both fields are written here even when zero, while protobuf-nano's generated code
            // skips a field that holds its default.
            output.writeInt64(1, duration);
            output.writeInt64(2, popularity);
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeInt64Size(1, duration) + CodedOutputByteBufferNano.computeInt64Size(2, popularity);
        }

        @Override
        public NotifyLiveoverHint mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: duration = input.readInt64(); break;
                    case 16: popularity = input.readInt64(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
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
