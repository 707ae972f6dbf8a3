/*
 * Nano protobuf request and response sharing max 3114, with min 1 and 2, returned as Uint32 by
 * getMaxType and getMinType. ChannelMonitorReq carries uid, sid and ssid as uint64, plus an
 * unsigned actionType and the string hdid. ChannelMonitorResp carries an int32 result and a msg
 * string. In both, writeTo and computeSerializedSize skip fields at their defaults (0 or empty
 * string) under identical tests. mergeFrom overwrites only the fields present in the input.
 */
package com.yy.ent.mobile.meipai.channel.monitor.dto.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface MeiPaiChannelMonitor {

    final class ChannelMonitorReq extends EntMessageNano {
        public static final int max = 3114;
        public static final int min = 1;

        public long uid;
        public long sid;
        public long ssid;
        public int actionType;
        public String hdid;

        public ChannelMonitorReq() {
            clear();
        }

        /**
         * Call clear before reusing an instance with mergeFrom, since fields absent from the new
         * input would otherwise keep their old values. It also sets hdid to an empty string, which
         * writeTo needs because it calls equals on hdid.
         */
        public ChannelMonitorReq clear() {
            uid = 0L;
            sid = 0L;
            ssid = 0L;
            actionType = 0;
            hdid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeUInt64(1, this.uid);
            }
            if (this.sid != 0L) {
                output.writeUInt64(2, this.sid);
            }
            if (this.ssid != 0L) {
                output.writeUInt64(3, this.ssid);
            }
            if (this.actionType != 0) {
                // actionType is sent as uint32. A negative Java int is written as its unsigned
                // 32-bit value in 5 bytes, not the 10 that int32 would use, and readUInt32 gives
                // back the same negative int.
                output.writeUInt32(4, this.actionType);
            }
            // An empty hdid is omitted, so the receiver cannot tell it apart from an unset one.
            if (!this.hdid.equals("")) {
                output.writeString(5, this.hdid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.sid);
            }
            if (this.ssid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.ssid);
            }
            if (this.actionType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.actionType);
            }
            if (!this.hdid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.hdid);
            }
            return size;
        }

        @Override
        public ChannelMonitorReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.uid = input.readUInt64();
                        break;
                    case 16:
                        this.sid = input.readUInt64();
                        break;
                    case 24:
                        this.ssid = input.readUInt64();
                        break;
                    case 32:
                        this.actionType = input.readUInt32();
                        break;
                    // Tag 42 is field 5 with wire type 2 (5 * 8 + 2), the length-delimited form
                    // used for strings. Tags 8 to 32 are fields 1 to 4 as varints.
                    case 42:
                        this.hdid = input.readString();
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

    final class ChannelMonitorResp extends EntMessageNano {
        public static final int max = 3114;
        public static final int min = 2;

        /**
         * result is int32 in field 1. A result of 0 is not sent and a missing field decodes as 0,
         * so the two look the same.
         */
        public int result;
        public String msg;

        public ChannelMonitorResp() {
            clear();
        }

        public ChannelMonitorResp clear() {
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
            // msg must be non-null here. The constructor and clear set it to an empty string,
            // which is itself omitted.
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
        public ChannelMonitorResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.result = input.readInt32();
                        break;
                    // Tag 18 is field 2, length-delimited (2 * 8 + 2).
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
