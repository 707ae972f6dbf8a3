// Stand-in for the gift service's protocol (ent messages): send a paid or a free gift, and the answer.
package com.yymobile.core.gift;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Encodes gift messages as protobuf fields: a request writes its five ids as int64 fields 1 to 5,
 * the two names as strings 6 and 7 (null written as empty), and each detail entry as a string 8 of
 * the form key=value, which mergeFrom splits at the first '='. Tags 8 to 66 are the field numbers
 * times eight plus the wire type. A paid request, a free request and the answer share the max type
 * 3110 and have min types 1, 3 and 2.
 */
public final class GiftProtocol {
    public static final String MULTI_COMBO_FLAG = "multi_combo";
    public static final int MAX = 3110;

    private GiftProtocol() {
    }

    /** The fields of a gift request on the wire: ids, names, and the detail map as "key=value" strings. */
    public abstract static class GiftReq extends EntMessageNano {
        public Uint32 type = new Uint32(0);
        public Uint32 num = new Uint32(0);
        public Uint32 fromId = new Uint32(0);
        public Uint32 toId = new Uint32(0);
        public Uint32 channelId = new Uint32(0);
        public String fromName = "";
        public String toName = "";
        public Map<String, String> detailInfo = new HashMap<>();

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt64(1, type.longValue());
            output.writeInt64(2, num.longValue());
            output.writeInt64(3, fromId.longValue());
            output.writeInt64(4, toId.longValue());
            output.writeInt64(5, channelId.longValue());
            output.writeString(6, fromName == null ? "" : fromName);
            output.writeString(7, toName == null ? "" : toName);
            for (Map.Entry<String, String> e : detailInfo.entrySet()) {
                output.writeString(8, e.getKey() + "=" + e.getValue());
            }
        }

        @Override
        protected int computeSerializedSize() {
            int size = CodedOutputByteBufferNano.computeInt64Size(1, type.longValue())
                    + CodedOutputByteBufferNano.computeInt64Size(2, num.longValue())
                    + CodedOutputByteBufferNano.computeInt64Size(3, fromId.longValue())
                    + CodedOutputByteBufferNano.computeInt64Size(4, toId.longValue())
                    + CodedOutputByteBufferNano.computeInt64Size(5, channelId.longValue())
                    + CodedOutputByteBufferNano.computeStringSize(6, fromName == null ? "" : fromName)
                    + CodedOutputByteBufferNano.computeStringSize(7, toName == null ? "" : toName);
            for (Map.Entry<String, String> e : detailInfo.entrySet()) {
                size += CodedOutputByteBufferNano.computeStringSize(8, e.getKey() + "=" + e.getValue());
            }
            return size;
        }

        @Override
        public GiftReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: type = new Uint32(input.readInt64()); break;
                    case 16: num = new Uint32(input.readInt64()); break;
                    case 24: fromId = new Uint32(input.readInt64()); break;
                    case 32: toId = new Uint32(input.readInt64()); break;
                    case 40: channelId = new Uint32(input.readInt64()); break;
                    case 50: fromName = input.readString(); break;
                    case 58: toName = input.readString(); break;
                    case 66:
                        String[] kv = input.readString().split("=", 2);
                        detailInfo.put(kv[0], kv.length > 1 ? kv[1] : "");
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX);
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{type=" + type + ", num=" + num + ", toId=" + toId + ", detailInfo=" + detailInfo + "}";
        }
    }

    public static class PSendGiftReq extends GiftReq {
        public static final int min = 1;

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }
    }

    public static class PSendFreeGiftReq extends GiftReq {
        public static final int min = 3;

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }
    }

    public static class PSendGiftRsp extends EntMessageNano {
        public static final int min = 2;
        public Uint32 result = new Uint32(0);

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt64(1, result.longValue());
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeInt64Size(1, result.longValue());
        }

        @Override
        public PSendGiftRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                if (tag == 8) {
                    result = new Uint32(input.readInt64());
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }
    }
}
