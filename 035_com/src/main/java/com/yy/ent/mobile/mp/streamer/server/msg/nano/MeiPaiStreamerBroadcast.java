/*
 * A protocol buffer nano message carrying twenty scalar fields (two 64-bit ids, unsigned 32-bit
 * integers and strings) under field numbers 1 to 20. The fields are plain public state. writeTo
 * and computeSerializedSize walk them in the same order and skip any field at its default (zero or
 * empty string), so both must stay in step. mergeFrom reads tagged fields back from a byte stream
 * until the stream ends. A fixed max and min pair is exposed as unsigned values.
 */
package com.yy.ent.mobile.mp.streamer.server.msg.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Holds no members of its own; it only groups the nested message class under one name.
 */
public interface MeiPaiStreamerBroadcast {

    /**
     * Instances are mutable and reused, so the usual cycle is clear, set fields, then write, or
     * clear then mergeFrom.
     */
    final class StreamerBroadcast extends EntMessageNano {
        /**
         * Returned through getMaxType and getMinType as unsigned values; they are constants of the
         * class and are never written to the wire.
         */
        public static final int max = 3112;
        public static final int min = 1;

        public long sid;
        public long ssid;
        public int uid;
        public String userName;
        public int anchorUid;
        public String anchorName;
        public int fullService;
        public String gainName;
        public int streamerType;
        public int gainNum;
        public String icon;
        public String url;
        public int align;
        public int rankNum;
        public String yyMobileUrl;
        public String fansClub;
        public int rankType;
        public int lastTime;
        public String desc;
        public String content;

        /**
         * Calling clear here means no string field starts as null. writeTo and
         * computeSerializedSize call equals on every string field, so a caller who later assigns
         * null to one gets a NullPointerException when serializing.
         */
        public StreamerBroadcast() {
            clear();
        }

        /**
         * Returns this so a reset can be chained, for example new
         * StreamerBroadcast().clear().mergeFrom(in).
         */
        public StreamerBroadcast clear() {
            sid = 0L;
            ssid = 0L;
            uid = 0;
            userName = "";
            anchorUid = 0;
            anchorName = "";
            fullService = 0;
            gainName = "";
            streamerType = 0;
            gainNum = 0;
            icon = "";
            url = "";
            align = 0;
            rankNum = 0;
            yyMobileUrl = "";
            fansClub = "";
            rankType = 0;
            lastTime = 0;
            desc = "";
            content = "";
            // A value of -1 marks any cached size as stale, so the next size query recomputes it
            // after the field changes above.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeUInt64(1, this.sid);
            }
            if (this.ssid != 0L) {
                output.writeUInt64(2, this.ssid);
            }
            if (this.uid != 0) {
                output.writeUInt32(3, this.uid);
            }
            // Comparing with the empty string is how an unset string is detected. An explicitly
            // set empty string is dropped the same way and reads back as "".
            if (!this.userName.equals("")) {
                output.writeString(4, this.userName);
            }
            if (this.anchorUid != 0) {
                output.writeUInt32(5, this.anchorUid);
            }
            if (!this.anchorName.equals("")) {
                output.writeString(6, this.anchorName);
            }
            if (this.fullService != 0) {
                output.writeUInt32(7, this.fullService);
            }
            if (!this.gainName.equals("")) {
                output.writeString(8, this.gainName);
            }
            if (this.streamerType != 0) {
                output.writeUInt32(9, this.streamerType);
            }
            if (this.gainNum != 0) {
                output.writeUInt32(10, this.gainNum);
            }
            if (!this.icon.equals("")) {
                output.writeString(11, this.icon);
            }
            if (!this.url.equals("")) {
                output.writeString(12, this.url);
            }
            if (this.align != 0) {
                output.writeUInt32(13, this.align);
            }
            if (this.rankNum != 0) {
                output.writeUInt32(14, this.rankNum);
            }
            if (!this.yyMobileUrl.equals("")) {
                output.writeString(15, this.yyMobileUrl);
            }
            if (!this.fansClub.equals("")) {
                output.writeString(16, this.fansClub);
            }
            if (this.rankType != 0) {
                output.writeUInt32(17, this.rankType);
            }
            if (this.lastTime != 0) {
                output.writeUInt32(18, this.lastTime);
            }
            if (!this.desc.equals("")) {
                output.writeString(19, this.desc);
            }
            if (!this.content.equals("")) {
                output.writeString(20, this.content);
            }
            // Runs after all twenty fields, so whatever the superclass writes comes last in the
            // output.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each branch must match the condition and field number used in writeTo. If they drift
            // apart, the size no longer matches the bytes actually written. Example: sid = 300
            // adds 3 bytes, one for the tag and two for the varint 300.
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.sid);
            }
            if (this.ssid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.ssid);
            }
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.uid);
            }
            if (!this.userName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.userName);
            }
            if (this.anchorUid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.anchorUid);
            }
            if (!this.anchorName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.anchorName);
            }
            if (this.fullService != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.fullService);
            }
            if (!this.gainName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.gainName);
            }
            if (this.streamerType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(9, this.streamerType);
            }
            if (this.gainNum != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(10, this.gainNum);
            }
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.icon);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.url);
            }
            if (this.align != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(13, this.align);
            }
            if (this.rankNum != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(14, this.rankNum);
            }
            if (!this.yyMobileUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, this.yyMobileUrl);
            }
            if (!this.fansClub.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, this.fansClub);
            }
            if (this.rankType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(17, this.rankType);
            }
            if (this.lastTime != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(18, this.lastTime);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, this.desc);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(20, this.content);
            }
            return size;
        }

        /**
         * Does not reset the message first. Fields absent from the input keep their current
         * values, and a field seen twice ends with its last value.
         */
        @Override
        public StreamerBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is (field number << 3) | wire type. Integer fields use wire type 0, and
                // strings use 2 (length-delimited).
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 at the end of the input, which ends the merge normally.
                    case 0:
                        return this;
                    case 8:
                        this.sid = input.readUInt64();
                        break;
                    case 16:
                        this.ssid = input.readUInt64();
                        break;
                    case 24:
                        this.uid = input.readUInt32();
                        break;
                    // 34 = (4 << 3) | 2: field 4 carrying a length-prefixed string.
                    case 34:
                        this.userName = input.readString();
                        break;
                    case 40:
                        this.anchorUid = input.readUInt32();
                        break;
                    case 50:
                        this.anchorName = input.readString();
                        break;
                    case 56:
                        this.fullService = input.readUInt32();
                        break;
                    case 66:
                        this.gainName = input.readString();
                        break;
                    case 72:
                        this.streamerType = input.readUInt32();
                        break;
                    case 80:
                        this.gainNum = input.readUInt32();
                        break;
                    case 90:
                        this.icon = input.readString();
                        break;
                    case 98:
                        this.url = input.readString();
                        break;
                    case 104:
                        this.align = input.readUInt32();
                        break;
                    case 112:
                        this.rankNum = input.readUInt32();
                        break;
                    case 122:
                        this.yyMobileUrl = input.readString();
                        break;
                    // Field numbers 16 and up need a two-byte tag varint. Here 130 = (16 << 3) |
                    // 2.
                    case 130:
                        this.fansClub = input.readString();
                        break;
                    case 136:
                        this.rankType = input.readUInt32();
                        break;
                    case 144:
                        this.lastTime = input.readUInt32();
                        break;
                    case 154:
                        this.desc = input.readString();
                        break;
                    case 162:
                        this.content = input.readString();
                        break;
                    // Unknown tags are passed to parseUnknownField, which skips the field so newer
                    // senders can add fields. A false result, such as on an end-group tag, stops
                    // parsing and returns what has been read so far.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Builds a new Uint32 from the constant on each call rather than caching one.
         */
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }
    }
}
