/*
 * Nano protobuf report request and response, sharing max 3113, with min 1 and 2. PReportReq holds
 * thirteen fields: ids and type codes as varints, a repeated speaks list, several strings and the
 * extendInfo string map. PReportResp holds a result code and a msg. writeTo emits fields 1 to 13
 * in order, and computeSerializedSize must add exactly what writeTo writes. mergeFrom reads tags
 * until 0; it overwrites scalar fields and appends to speaks and extendInfo.
 */
package com.yy.ent.mobile.meipai.report.dto.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Map;

public interface MeiPaiReport {

    final class PReportReq extends EntMessageNano {
        public static final int max = 3113;
        public static final int min = 1;

        public long reportedUid;
        public int type;
        public int reportType;
        public String[] speaks;
        public String reason;
        public String videoId;
        public String videoTitle;
        public String voiceUrl;
        public Map<String, String> extendInfo;
        public long uid;
        public String uidIp;
        public String uidDeviceId;
        public String reportTime;

        public PReportReq() {
            clear();
        }

        public PReportReq clear() {
            reportedUid = 0L;
            type = 0;
            reportType = 0;
            // speaks starts as the shared empty array from WireFormatNano and extendInfo as null.
            // Both mean no entries and produce no output.
            speaks = WireFormatNano.EMPTY_STRING_ARRAY;
            reason = "";
            videoId = "";
            videoTitle = "";
            voiceUrl = "";
            extendInfo = null;
            uid = 0L;
            uidIp = "";
            uidDeviceId = "";
            reportTime = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.reportedUid != 0L) {
                output.writeUInt64(1, this.reportedUid);
            }
            if (this.type != 0) {
                output.writeUInt32(2, this.type);
            }
            if (this.reportType != 0) {
                output.writeUInt32(3, this.reportType);
            }
            // Each element of speaks is written as its own field 4 record, even an empty string.
            // The single string fields below drop an empty value instead. Three entries give three
            // records.
            for (String speak : this.speaks) {
                output.writeString(4, speak);
            }
            if (!this.reason.equals("")) {
                output.writeString(5, this.reason);
            }
            if (!this.videoId.equals("")) {
                output.writeString(6, this.videoId);
            }
            if (!this.videoTitle.equals("")) {
                output.writeString(7, this.videoTitle);
            }
            if (!this.voiceUrl.equals("")) {
                output.writeString(8, this.voiceUrl);
            }
            if (this.extendInfo != null) {
                // The map is written as one field 9 entry per key, and a null or empty map writes
                // nothing. The same 9, 9, 9 arguments appear in computeSerializedSize and must
                // change together with the reading call in mergeFrom.
                InternalNano.serializeMapField(output, extendInfo, 9, 9, 9);
            }
            if (this.uid != 0L) {
                output.writeUInt64(10, this.uid);
            }
            if (!this.uidIp.equals("")) {
                output.writeString(11, this.uidIp);
            }
            if (!this.uidDeviceId.equals("")) {
                output.writeString(12, this.uidDeviceId);
            }
            if (!this.reportTime.equals("")) {
                output.writeString(13, this.reportTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // The running total mirrors writeTo branch for branch. A field added to one method
            // must be added to the other, or the computed size will not match the bytes written.
            int size = super.computeSerializedSize();
            if (this.reportedUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.reportedUid);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.type);
            }
            if (this.reportType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.reportType);
            }
            for (String speak : this.speaks) {
                size += CodedOutputByteBufferNano.computeStringSize(4, speak);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.reason);
            }
            if (!this.videoId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.videoId);
            }
            if (!this.videoTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.videoTitle);
            }
            if (!this.voiceUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.voiceUrl);
            }
            if (this.extendInfo != null) {
                size += InternalNano.computeMapFieldSize(extendInfo, 9, 9, 9);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(10, this.uid);
            }
            if (!this.uidIp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.uidIp);
            }
            if (!this.uidDeviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.uidDeviceId);
            }
            if (!this.reportTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.reportTime);
            }
            return size;
        }

        @Override
        public PReportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The map factory is fetched once per call and passed to every map entry read, which
            // creates extendInfo when it is still null.
            MapFactories.MapFactory factory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.reportedUid = input.readUInt64();
                        break;
                    case 16:
                        this.type = input.readUInt32();
                        break;
                    case 24:
                        this.reportType = input.readUInt32();
                        break;
                    // Each field 4 record grows speaks by one: the array is copied into one a slot
                    // longer, with the new string at the end. Reading 3 entries makes arrays of
                    // length 1, 2 and 3 in turn and keeps their order.
                    case 34: {
                        int i = this.speaks.length;
                        String[] newArray = new String[i + 1];
                        System.arraycopy(this.speaks, 0, newArray, 0, i);
                        newArray[i] = input.readString();
                        this.speaks = newArray;
                        break;
                    }
                    case 42:
                        this.reason = input.readString();
                        break;
                    case 50:
                        this.videoId = input.readString();
                        break;
                    case 58:
                        this.videoTitle = input.readString();
                        break;
                    case 66:
                        this.voiceUrl = input.readString();
                        break;
                    case 74:
                        // Each tag 74 record (field 9, length-delimited) is one map entry. Inside
                        // it, 10 and 18 are the key and value tags, fields 1 and 2
                        // length-delimited. The returned map is stored back, so entries build up
                        // and a repeated key keeps its last value.
                        this.extendInfo = InternalNano.mergeMapEntry(input, extendInfo, factory, 9, 9, null, 10, 18);
                        break;
                    // Tags 80 to 106 are fields 10 to 13: 10 * 8 + 0 = 80 for uid, and 11 * 8 + 2
                    // = 90 for uidIp.
                    case 80:
                        this.uid = input.readUInt64();
                        break;
                    case 90:
                        this.uidIp = input.readString();
                        break;
                    case 98:
                        this.uidDeviceId = input.readString();
                        break;
                    case 106:
                        this.reportTime = input.readString();
                        break;
                    default:
                        // An unknown field is skipped. If parseUnknownField returns false, reading
                        // stops and the message is returned as filled so far.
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
     * Same layout as ChannelMonitorResp: result in field 1 and msg in field 2, each omitted when 0
     * or empty.
     */
    final class PReportResp extends EntMessageNano {
        public static final int max = 3113;
        public static final int min = 2;

        public int result;
        public String msg;

        public PReportResp() {
            clear();
        }

        /**
         * Setting msg to an empty string matters, because writeTo and computeSerializedSize call
         * equals on it.
         */
        public PReportResp clear() {
            result = 0;
            msg = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0) {
                output.writeInt32(1, this.result);
            }
            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
            }
            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }
            return size;
        }

        @Override
        public PReportResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // A missing result field leaves result at its current value, which is 0
                        // after clear. A response with result 0 and one without the field read the
                        // same.
                        this.result = input.readInt32();
                        break;
                    case 18:
                        this.msg = input.readString();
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
