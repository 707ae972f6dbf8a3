// Stand-in for the video-list business service's protocol (protobuf nano): the video info of a
// channel (its title, and the app id / scene / channel of a stream that belongs to another app).
package com.yy.ent.mobile.anchor.videolist.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface VideoList {

    final class MobVideoInfo extends MessageNano {
        public long appid;
        public long scenid;
        public long streamtopcid;
        public long streamsubcid;
        public String title = "";
        public long anchorUid;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Every field is written even when it is 0 or empty, unlike the writeTo that the
            // protobuf nano generator emits, which leaves out a field holding its default value;
            // the bytes here are longer but decode to the same values.
            output.writeInt64(1, appid);
            output.writeInt64(2, scenid);
            output.writeInt64(3, streamtopcid);
            output.writeInt64(4, streamsubcid);
            output.writeString(5, title);
            output.writeInt64(6, anchorUid);
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeInt64Size(1, appid)
                    + CodedOutputByteBufferNano.computeInt64Size(2, scenid)
                    + CodedOutputByteBufferNano.computeInt64Size(3, streamtopcid)
                    + CodedOutputByteBufferNano.computeInt64Size(4, streamsubcid)
                    + CodedOutputByteBufferNano.computeStringSize(5, title)
                    + CodedOutputByteBufferNano.computeInt64Size(6, anchorUid);
        }

        @Override
        public MobVideoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: appid = input.readInt64(); break;
                    case 16: scenid = input.readInt64(); break;
                    case 24: streamtopcid = input.readInt64(); break;
                    case 32: streamsubcid = input.readInt64(); break;
                    case 42: title = input.readString(); break;
                    case 48: anchorUid = input.readInt64(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                }
            }
        }

        @Override
        public String toString() {
            // The string leaves out anchorUid, while MessageNano's own toString, which generated
            // nano classes keep, prints each public field.
            return "MobVideoInfo{appid=" + appid + ", scenid=" + scenid + ", streamtopcid=" + streamtopcid
                    + ", streamsubcid=" + streamsubcid + ", title='" + title + "'}";
        }
    }

    final class QueryVideoInfoReq extends EntMessageNano {
        public static final int max = 3104;
        public static final int min = 1;
        public long topcid;
        public long subcid;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // As in MobVideoInfo, zero ids are still written, where generated nano code would
            // leave them out.
            output.writeInt64(1, topcid);
            output.writeInt64(2, subcid);
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeInt64Size(1, topcid) + CodedOutputByteBufferNano.computeInt64Size(2, subcid);
        }

        @Override
        public QueryVideoInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: topcid = input.readInt64(); break;
                    case 16: subcid = input.readInt64(); break;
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

    final class QueryVideoInfoResp extends EntMessageNano {
        public static final int max = 3104;
        public static final int min = 2;
        public int result;
        public MobVideoInfo info;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // result is written even when 0; only info follows the nano rule of leaving out an
            // unset (null) message.
            output.writeInt32(1, result);
            if (info != null) output.writeMessage(2, info);
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeInt32Size(1, result)
                    + (info != null ? CodedOutputByteBufferNano.computeMessageSize(2, info) : 0);
        }

        @Override
        public QueryVideoInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: result = input.readInt32(); break;
                    case 18:
                        if (info == null) info = new MobVideoInfo();
                        input.readMessage(info);
                        break;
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
