/*
 * Defines the messages for a video information query: a request holding three 64-bit ids, a
 * response holding a result code and an optional nested VideoInfo, and VideoInfo itself with
 * fourteen fields, one of them a repeated audience list. Each class writes non-default fields in
 * field-number order, computes a size that has to match those bytes exactly, and parses by tag in
 * mergeFrom. The response parses its embedded VideoInfo through that class's own mergeFrom. The
 * request and response share max 3107 and use min 1 and 2, which getMaxType and getMinType return
 * as Uint32; VideoInfo has no type ids of its own.
 */
package com.yy.ent.mobile.meipai.videolist.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface MeiPaiVideoList {

    final class QueryVideoInfoReq extends EntMessageNano {
        public static final int max = 3107;
        public static final int min = 1;

        /**
         * The three ids travel as uint64 varints in Java longs, so a wire value above
         * Long.MAX_VALUE reads back as a negative long.
         */
        public long topcid;
        public long subcid;
        public long uid;

        public QueryVideoInfoReq() {
            clear();
        }

        public QueryVideoInfoReq clear() {
            topcid = 0L;
            subcid = 0L;
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero ids are omitted. With topcid 300, subcid 0 and uid 0, only field 1 is written:
            // one tag byte plus two varint bytes for 300, 3 bytes in all.
            if (this.topcid != 0L) {
                output.writeUInt64(1, this.topcid);
            }
            if (this.subcid != 0L) {
                output.writeUInt64(2, this.subcid);
            }
            if (this.uid != 0L) {
                output.writeUInt64(3, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must test the same conditions as writeTo; if the two differ, the cached size and the
            // bytes written would disagree for any caller that pre-sizes a buffer.
            int size = super.computeSerializedSize();
            if (this.topcid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.topcid);
            }
            if (this.subcid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.subcid);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.uid);
            }
            return size;
        }

        @Override
        public QueryVideoInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 16 and 24 are fields 1 to 3 with wire type 0 (varint).
                    case 8:
                        this.topcid = input.readUInt64();
                        break;
                    case 16:
                        this.subcid = input.readUInt64();
                        break;
                    case 24:
                        this.uid = input.readUInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Returns the class constants as Uint32, so every instance reports the same pair, 3107 and
         * 1.
         */
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }
    }

    final class QueryVideoInfoRsp extends EntMessageNano {
        public static final int max = 3107;
        public static final int min = 2;

        public int result;
        public VideoInfo videoInfo;

        public QueryVideoInfoRsp() {
            clear();
        }

        /**
         * videoInfo becomes null rather than an empty VideoInfo, so a cleared response writes
         * nothing for field 2.
         */
        public QueryVideoInfoRsp clear() {
            result = 0;
            videoInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0) {
                // result is written as uint32 from a Java int; 0 is the default and is left out,
                // so a missing field 1 reads back as 0.
                output.writeUInt32(1, this.result);
            }
            if (this.videoInfo != null) {
                output.writeMessage(2, this.videoInfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }
            if (this.videoInfo != null) {
                // computeMessageSize covers the tag, the length prefix and the nested VideoInfo's
                // own computed size.
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.videoInfo);
            }
            return size;
        }

        @Override
        public QueryVideoInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.result = input.readUInt32();
                        break;
                    // Tag 18 is field 2, length-delimited. An existing videoInfo is reused, so
                    // repeated field-2 entries merge into one object, with later values
                    // overwriting earlier ones and list entries appending, instead of the last
                    // entry replacing the object.
                    case 18:
                        if (this.videoInfo == null) {
                            this.videoInfo = new VideoInfo();
                        }
                        // readMessage reads the length prefix, limits input to that many bytes and
                        // runs VideoInfo.mergeFrom inside that limit, so the nested tag-0 end
                        // stops only the inner parse.
                        input.readMessage(this.videoInfo);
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
     * Plain nested message, used here as field 2 of QueryVideoInfoRsp; it has no max/min
     * constants.
     */
    final class VideoInfo extends MessageNano {
        public long uid;
        public long mpUid;
        public long topcid;
        public long subcid;
        public String actid;
        public long appid;
        public long scenid;
        public long streamtopcid;
        public long streamsubcid;
        public String tag;
        public String text;
        public String video_id;
        /**
         * Repeated uint64 field 13. clear sets the library's shared empty array rather than null,
         * but writeTo and computeSerializedSize still check for null before using it.
         */
        public long[] audience_list;
        public int total;

        public VideoInfo() {
            clear();
        }

        /**
         * Strings reset to "" and audience_list to an empty array, so the writers can call equals
         * and read length without first checking these fields for null.
         */
        public VideoInfo clear() {
            uid = 0L;
            mpUid = 0L;
            topcid = 0L;
            subcid = 0L;
            actid = "";
            appid = 0L;
            scenid = 0L;
            streamtopcid = 0L;
            streamsubcid = 0L;
            tag = "";
            text = "";
            video_id = "";
            audience_list = WireFormatNano.EMPTY_LONG_ARRAY;
            total = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields 1 to 14 are written in ascending order, each only when it differs from its
            // default.
            if (this.uid != 0L) {
                output.writeUInt64(1, this.uid);
            }
            if (this.mpUid != 0L) {
                output.writeUInt64(2, this.mpUid);
            }
            if (this.topcid != 0L) {
                output.writeUInt64(3, this.topcid);
            }
            if (this.subcid != 0L) {
                output.writeUInt64(4, this.subcid);
            }
            if (!this.actid.equals("")) {
                output.writeString(5, this.actid);
            }
            if (this.appid != 0L) {
                output.writeUInt64(6, this.appid);
            }
            if (this.scenid != 0L) {
                output.writeUInt64(7, this.scenid);
            }
            if (this.streamtopcid != 0L) {
                output.writeUInt64(8, this.streamtopcid);
            }
            if (this.streamsubcid != 0L) {
                output.writeUInt64(9, this.streamsubcid);
            }
            if (!this.tag.equals("")) {
                output.writeString(10, this.tag);
            }
            if (!this.text.equals("")) {
                output.writeString(11, this.text);
            }
            if (!this.video_id.equals("")) {
                output.writeString(12, this.video_id);
            }
            // Every element gets its own tag 104, the unpacked repeated form, so a list of three
            // ids produces three tag/value pairs; zero elements are written too, because the
            // skip-if-zero rule applies only to singular fields.
            if (this.audience_list != null && this.audience_list.length > 0) {
                for (long element : this.audience_list) {
                    output.writeUInt64(13, element);
                }
            }
            if (this.total != 0) {
                output.writeUInt32(14, this.total);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
            }
            if (this.mpUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.mpUid);
            }
            if (this.topcid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.topcid);
            }
            if (this.subcid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(4, this.subcid);
            }
            if (!this.actid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.actid);
            }
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(6, this.appid);
            }
            if (this.scenid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(7, this.scenid);
            }
            if (this.streamtopcid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(8, this.streamtopcid);
            }
            if (this.streamsubcid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(9, this.streamsubcid);
            }
            if (!this.tag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.tag);
            }
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.text);
            }
            if (!this.video_id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.video_id);
            }
            // For each element, computeUInt64SizeNoTag counts only the value bytes. The tag bytes
            // are added in one step by adding the list length, since tag 104 is below 128 and fits
            // in one varint byte. For {1, 300}: value bytes 1 + 2 = 3, tag bytes 2, total 5.
            if (this.audience_list != null && this.audience_list.length > 0) {
                for (long element : this.audience_list) {
                    size += CodedOutputByteBufferNano.computeUInt64SizeNoTag(element);
                }
                size += this.audience_list.length;
            }
            if (this.total != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(14, this.total);
            }
            return size;
        }

        @Override
        public VideoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.uid = input.readUInt64();
                        break;
                    case 16:
                        this.mpUid = input.readUInt64();
                        break;
                    case 24:
                        this.topcid = input.readUInt64();
                        break;
                    case 32:
                        this.subcid = input.readUInt64();
                        break;
                    // Tags 42, 82, 90 and 98 are the length-delimited string fields 5, 10, 11 and
                    // 12; the other tags up to 72 are varint fields.
                    case 42:
                        this.actid = input.readString();
                        break;
                    case 48:
                        this.appid = input.readUInt64();
                        break;
                    case 56:
                        this.scenid = input.readUInt64();
                        break;
                    case 64:
                        this.streamtopcid = input.readUInt64();
                        break;
                    case 72:
                        this.streamsubcid = input.readUInt64();
                        break;
                    case 82:
                        this.tag = input.readString();
                        break;
                    case 90:
                        this.text = input.readString();
                        break;
                    case 98:
                        this.video_id = input.readString();
                        break;
                    // getRepeatedFieldArrayLength counts how many consecutive tag-104 entries
                    // start here, including the one whose tag was just read, and leaves the input
                    // position where it was. The new values are appended after the existing ones,
                    // so a list of 2 followed by a run of 3 gives 5 entries.
                    case 104: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 104);
                        int i = this.audience_list == null ? 0 : this.audience_list.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.audience_list, 0, newArray, 0, i);
                        }
                        // Each pass reads a value and then consumes the next tag, which the count
                        // guarantees is another 104. The last value is read outside the loop, so
                        // the tag that follows the run is left for the outer readTag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readUInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readUInt64();
                        this.audience_list = newArray;
                        break;
                    }
                    // Tag 112 is field 14 as a varint, read into a Java int as uint32.
                    case 112:
                        this.total = input.readUInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }
}
