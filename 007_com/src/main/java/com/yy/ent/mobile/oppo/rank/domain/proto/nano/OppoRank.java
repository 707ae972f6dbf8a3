/*
 * Defines the rank protocol messages as nano protobuf classes: a request for an anchor's rank, its
 * response, a channel banner broadcast and a rank-change broadcast. Each class writes only
 * non-default fields, computes a size matching what writeTo emits, and parses by tag, skipping
 * unknown fields. All four share max 3131 and differ by min, and getMaxType and getMinType return
 * these as Uint32.
 */
package com.yy.ent.mobile.oppo.rank.domain.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * OPPO 直播排行榜：主播的上榜名次查询，上榜/名次变化广播
 */
public interface OppoRank {

    final class AnchorRankNumReq extends EntMessageNano {
        public static final int max = 3131;
        public static final int min = 1;

        public long aid;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Tag scheme: field 1 as a varint is (1 << 3) | 0 = 8, which mergeFrom matches. A zero
            // aid is omitted, so it reads back as 0.
            if (aid != 0L) output.writeUInt64(1, aid);
        }

        @Override
        protected int computeSerializedSize() {
            // Must stay in step with writeTo; an omitted field contributes 0 bytes.
            return aid != 0L ? CodedOutputByteBufferNano.computeUInt64Size(1, aid) : 0;
        }

        @Override
        public AnchorRankNumReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at end of input, which ends the loop with the parsed message.
                int tag = input.readTag();
                if (tag == 0) return this;
                // Unknown tags are skipped by parseUnknownField. A false result, as for an
                // end-group tag, stops parsing early.
                if (tag == 8) aid = input.readUInt64();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public Uint32 getMaxType() { return Uint32.toUInt(max); }

        public Uint32 getMinType() { return Uint32.toUInt(min); }
    }

    /** rankListType: all/day/week/month/none；rankListStatus 1 显示排行榜入口，0 隐藏 */
    final class AnchorRankNumResp extends EntMessageNano {
        public static final int max = 3131;
        public static final int min = 2;

        /**
         * The empty string and zeros are the defaults, so an unset field is never written and
         * reads back as these values.
         */
        public String rankListType = "";
        public int rankNum;
        public int rankListStatus;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero rankNum or rankListStatus is omitted yet parses back as 0, so absent and zero
            // look the same to readers.
            if (!rankListType.isEmpty()) output.writeString(1, rankListType);
            if (rankNum != 0) output.writeInt32(2, rankNum);
            if (rankListStatus != 0) output.writeInt32(3, rankListStatus);
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            // Each present field adds its tag plus payload size. For example, rankNum = 5 costs
            // one tag byte and one value byte, 2 in total, while a negative rankNum takes 10 value
            // bytes because int32 varints sign-extend.
            if (!rankListType.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, rankListType);
            if (rankNum != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, rankNum);
            if (rankListStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, rankListStatus);
            return size;
        }

        @Override
        public AnchorRankNumResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                // Strings use wire type 2, so field 1 gives (1 << 3) | 2 = 10. The int fields 2
                // and 3 are varints, giving 16 and 24.
                if (tag == 10) rankListType = input.readString();
                else if (tag == 16) rankNum = input.readInt32();
                else if (tag == 24) rankListStatus = input.readInt32();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public Uint32 getMaxType() { return Uint32.toUInt(max); }

        public Uint32 getMinType() { return Uint32.toUInt(min); }
    }

    /** 主播上榜的频道横幅 */
    final class AnchorRankNotify extends EntMessageNano {
        public static final int max = 3131;
        public static final int min = 3;

        /**
         * sid and ssid are unsigned 64-bit on the wire but held in a signed long.
         */
        public long sid;
        public long ssid;
        public String content = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (sid != 0L) output.writeUInt64(1, sid);
            if (ssid != 0L) output.writeUInt64(2, ssid);
            if (!content.isEmpty()) output.writeString(3, content);
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            if (sid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(1, sid);
            if (ssid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, ssid);
            if (!content.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, content);
            return size;
        }

        @Override
        public AnchorRankNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                // Fields 1 and 2 are varints (tags 8 and 16), and content is field 3,
                // length-delimited: (3 << 3) | 2 = 26.
                if (tag == 8) sid = input.readUInt64();
                else if (tag == 16) ssid = input.readUInt64();
                else if (tag == 26) content = input.readString();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public Uint32 getMaxType() { return Uint32.toUInt(max); }

        public Uint32 getMinType() { return Uint32.toUInt(min); }
    }

    /** 主播名次变化 */
    final class AnchorRankChangeNotify extends EntMessageNano {
        public static final int max = 3131;
        public static final int min = 4;

        public long aid;
        public String rankListType = "";
        public int rankNum;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The same omission rule applies: a zero aid, an empty type and a zero rankNum are not
            // sent.
            if (aid != 0L) output.writeUInt64(1, aid);
            if (!rankListType.isEmpty()) output.writeString(2, rankListType);
            if (rankNum != 0) output.writeInt32(3, rankNum);
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            if (aid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(1, aid);
            if (!rankListType.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, rankListType);
            if (rankNum != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, rankNum);
            return size;
        }

        @Override
        public AnchorRankChangeNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                // Here rankListType is field 2, so its tag is (2 << 3) | 2 = 18. In
                // AnchorRankNumResp it is field 1 with tag 10.
                if (tag == 8) aid = input.readUInt64();
                else if (tag == 18) rankListType = input.readString();
                else if (tag == 24) rankNum = input.readInt32();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public Uint32 getMaxType() { return Uint32.toUInt(max); }

        public Uint32 getMinType() { return Uint32.toUInt(min); }
    }
}
