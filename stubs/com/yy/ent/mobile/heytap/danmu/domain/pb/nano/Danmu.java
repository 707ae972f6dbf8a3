// Stand-in for the heytap barrage business service's protocol (protobuf nano): the colours a user
// may use, sending a coloured barrage, and the barrage broadcast.
package com.yy.ent.mobile.heytap.danmu.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public interface Danmu {
    int MAX = 3121;

    /** A message of string fields 1..n, in the order of names(). */
    abstract class StringsMessage extends EntMessageNano {
        private final int min;
        protected final String[] values;

        StringsMessage(int min, int fields) {
            this.min = min;
            values = new String[fields];
            java.util.Arrays.fill(values, "");
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Every string field is written, empty ones included, unlike generated nano code,
            // which leaves out a field holding an empty string; a message with no fields, such as
            // DanmuColorSettingReq, writes nothing either way.
            for (int i = 0; i < values.length; i++) output.writeString(i + 1, values[i]);
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            for (int i = 0; i < values.length; i++) size += CodedOutputByteBufferNano.computeStringSize(i + 1, values[i]);
            return size;
        }

        @Override
        public StringsMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                int field = WireFormatNano.getTagFieldNumber(tag);
                if (field >= 1 && field <= values.length && (tag & 7) == 2) {
                    values[field - 1] = input.readString();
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

        @Override
        public String toString() {
            return getClass().getSimpleName() + java.util.Arrays.toString(values);
        }
    }

    final class DanmuColorSettingReq extends StringsMessage {
        public DanmuColorSettingReq() {
            super(1, 0);
        }
    }

    /** The colours (comma separated "#RRGGBB") a privilege level may use. */
    final class DanmuColorSettingResp extends StringsMessage {
        public DanmuColorSettingResp() {
            super(2, 1);
        }

        public List<String> getColors() {
            List<String> list = new ArrayList<>();
            for (String c : values[0].split(",")) if (!c.isEmpty()) list.add(c);
            return list;
        }
    }

    final class SendDanmuReq extends StringsMessage {
        public String msg = "";
        public String color = "";
        public String nickName = "";

        public SendDanmuReq() {
            super(3, 3);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            values[0] = msg;
            values[1] = color;
            values[2] = nickName == null ? "" : nickName;
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            values[0] = msg;
            values[1] = color;
            values[2] = nickName == null ? "" : nickName;
            return super.computeSerializedSize();
        }

        @Override
        public SendDanmuReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            super.mergeFrom(input);
            msg = values[0];
            color = values[1];
            nickName = values[2];
            return this;
        }
    }

    /** result "0" when the barrage was sent. */
    final class SendDanmuResp extends StringsMessage {
        public SendDanmuResp() {
            super(4, 1);
        }

        public String getResult() {
            return values[0];
        }
    }

    final class DanmuBroadcast extends StringsMessage {
        public DanmuBroadcast() {
            super(5, 3);
        }
    }
}
