/*
 * Defines protobuf nano message classes: a status record named PkStatus, plus nine request, reply
 * and notify messages, each converting its public fields to protobuf wire bytes and back. Every
 * class follows the same cycle. The constructor calls clear to set defaults. computeSerializedSize
 * and writeTo emit only fields that differ from those defaults. mergeFrom reads tags until the
 * input ends. PkStatus is the shared payload and is nested as field 2 of QueryPkStatusRsp and
 * PkStatusNotify. The other nine classes extend EntMessageNano and expose a constant pair, max and
 * min, through getMaxType and getMinType.
 */
package nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Declares no methods of its own and only groups the message classes. Member classes of an
 * interface are implicitly public and static, so callers write MeipaiPk.PkStatus and create
 * instances without an outer object.
 */
public interface MeipaiPk {

    /**
     * Plain MessageNano with 21 fields, numbered 1 to 21 in declaration order. It has no
     * getMaxType or getMinType, and in this file it appears only nested as field 2 of
     * QueryPkStatusRsp and PkStatusNotify.
     */
    final class PkStatus extends MessageNano {
        /**
         * The int fields go out as unsigned 32-bit varints. A negative int therefore costs five
         * bytes on the wire, and a received value above 2147483647 reads back as a negative int.
         */
        public int state;
        public int type;
        public int result;
        /**
         * String fields start as the empty string rather than null, because writeTo and
         * computeSerializedSize call equals on them; they must be non-null whenever either method
         * runs.
         */
        public String errDesc;
        /**
         * The long fields use unsigned 64-bit varints. A value at or above 2^63 reads back as a
         * negative long, and a negative long takes ten bytes when written.
         */
        public long rightUid;
        public long rtopcid;
        public long rsubcid;
        public int rstatus;
        public int endResult;
        public String winArUrl;
        public String loseArUrl;
        public int leftTime;
        public int punishmentTime;
        /**
         * Booleans are written only when true, so false and absent look the same on the wire.
         */
        public boolean isAgainPk;
        public int isInvAgain;
        public int againIvLeftSec;
        public long leftScore;
        public long rightScore;
        public int aheadStop;
        public boolean needChangeColor;
        /** 定向邀请的对方 */
        public long ivOpponentUid;

        /**
         * Runs clear so every field holds its default and cachedSize is -1 before first use.
         */
        public PkStatus() {
            clear();
        }

        /**
         * Resets every field to the value that writeTo treats as absent and returns this for
         * chaining. Setting cachedSize to -1 marks the size as unknown, so MessageNano recomputes
         * it on the next request instead of returning a size measured before the reset.
         */
        public PkStatus clear() {
            state = 0;
            type = 0;
            result = 0;
            errDesc = "";
            rightUid = 0L;
            rtopcid = 0L;
            rsubcid = 0L;
            rstatus = 0;
            endResult = 0;
            winArUrl = "";
            loseArUrl = "";
            leftTime = 0;
            punishmentTime = 0;
            isAgainPk = false;
            isInvAgain = 0;
            againIvLeftSec = 0;
            leftScore = 0L;
            rightScore = 0L;
            aheadStop = 0;
            needChangeColor = false;
            ivOpponentUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.state != 0) {
                // Example: state 3 becomes two bytes, tag 8 (1 << 3 with varint wire type 0)
                // followed by the varint 3.
                output.writeUInt32(1, this.state);
            }
            if (this.type != 0) {
                output.writeUInt32(2, this.type);
            }
            if (this.result != 0) {
                output.writeUInt32(3, this.result);
            }
            if (!this.errDesc.equals("")) {
                // Strings use wire type 2: a varint byte length followed by the UTF-8 bytes.
                output.writeString(4, this.errDesc);
            }
            if (this.rightUid != 0L) {
                output.writeUInt64(5, this.rightUid);
            }
            if (this.rtopcid != 0L) {
                output.writeUInt64(6, this.rtopcid);
            }
            if (this.rsubcid != 0L) {
                output.writeUInt64(7, this.rsubcid);
            }
            if (this.rstatus != 0) {
                output.writeUInt32(8, this.rstatus);
            }
            if (this.endResult != 0) {
                output.writeUInt32(9, this.endResult);
            }
            if (!this.winArUrl.equals("")) {
                output.writeString(10, this.winArUrl);
            }
            if (!this.loseArUrl.equals("")) {
                output.writeString(11, this.loseArUrl);
            }
            if (this.leftTime != 0) {
                output.writeUInt32(12, this.leftTime);
            }
            if (this.punishmentTime != 0) {
                output.writeUInt32(13, this.punishmentTime);
            }
            if (this.isAgainPk) {
                output.writeBool(14, this.isAgainPk);
            }
            if (this.isInvAgain != 0) {
                output.writeUInt32(15, this.isInvAgain);
            }
            if (this.againIvLeftSec != 0) {
                output.writeUInt32(16, this.againIvLeftSec);
            }
            if (this.leftScore != 0L) {
                output.writeUInt64(17, this.leftScore);
            }
            if (this.rightScore != 0L) {
                output.writeUInt64(18, this.rightScore);
            }
            if (this.aheadStop != 0) {
                output.writeUInt32(19, this.aheadStop);
            }
            if (this.needChangeColor) {
                output.writeBool(20, this.needChangeColor);
            }
            // Field 21 is the highest known field. Field numbers must stay the same in writeTo,
            // computeSerializedSize and mergeFrom, so a change in one place must be made in all
            // three.
            if (this.ivOpponentUid != 0L) {
                output.writeUInt64(21, this.ivOpponentUid);
            }
            // Appends whatever the MessageNano base class writes after the known fields.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.state != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.state);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.type);
            }
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.result);
            }
            if (!this.errDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.errDesc);
            }
            if (this.rightUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(5, this.rightUid);
            }
            if (this.rtopcid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(6, this.rtopcid);
            }
            if (this.rsubcid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(7, this.rsubcid);
            }
            if (this.rstatus != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(8, this.rstatus);
            }
            if (this.endResult != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(9, this.endResult);
            }
            if (!this.winArUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.winArUrl);
            }
            if (!this.loseArUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.loseArUrl);
            }
            if (this.leftTime != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(12, this.leftTime);
            }
            if (this.punishmentTime != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(13, this.punishmentTime);
            }
            if (this.isAgainPk) {
                size += CodedOutputByteBufferNano.computeBoolSize(14, this.isAgainPk);
            }
            if (this.isInvAgain != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(15, this.isInvAgain);
            }
            if (this.againIvLeftSec != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(16, this.againIvLeftSec);
            }
            if (this.leftScore != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(17, this.leftScore);
            }
            if (this.rightScore != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(18, this.rightScore);
            }
            if (this.aheadStop != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(19, this.aheadStop);
            }
            if (this.needChangeColor) {
                size += CodedOutputByteBufferNano.computeBoolSize(20, this.needChangeColor);
            }
            if (this.ivOpponentUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(21, this.ivOpponentUid);
            }
            return size;
        }

        @Override
        public PkStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the parse normally.
                    case 0:
                        return this;
                    // Each case label is the field number shifted left three bits plus the wire
                    // type. For example, 8 is field 1 as a varint and 34 is field 4 as
                    // length-delimited (4 << 3 | 2).
                    case 8:
                        this.state = input.readUInt32();
                        break;
                    case 16:
                        this.type = input.readUInt32();
                        break;
                    case 24:
                        this.result = input.readUInt32();
                        break;
                    case 34:
                        this.errDesc = input.readString();
                        break;
                    case 40:
                        this.rightUid = input.readUInt64();
                        break;
                    case 48:
                        this.rtopcid = input.readUInt64();
                        break;
                    case 56:
                        this.rsubcid = input.readUInt64();
                        break;
                    case 64:
                        this.rstatus = input.readUInt32();
                        break;
                    case 72:
                        this.endResult = input.readUInt32();
                        break;
                    case 82:
                        this.winArUrl = input.readString();
                        break;
                    case 90:
                        this.loseArUrl = input.readString();
                        break;
                    case 96:
                        this.leftTime = input.readUInt32();
                        break;
                    case 104:
                        this.punishmentTime = input.readUInt32();
                        break;
                    case 112:
                        this.isAgainPk = input.readBool();
                        break;
                    case 120:
                        this.isInvAgain = input.readUInt32();
                        break;
                    // 128 is field 16 with varint type. From this field on, the tag itself needs
                    // two varint bytes, which the computeUInt32Size and computeUInt64Size calls
                    // already count.
                    case 128:
                        this.againIvLeftSec = input.readUInt32();
                        break;
                    case 136:
                        this.leftScore = input.readUInt64();
                        break;
                    case 144:
                        this.rightScore = input.readUInt64();
                        break;
                    case 152:
                        this.aheadStop = input.readUInt32();
                        break;
                    case 160:
                        // A bool is read as a varint, and any non-zero value counts as true.
                        this.needChangeColor = input.readBool();
                        break;
                    case 168:
                        this.ivOpponentUid = input.readUInt64();
                        break;
                    // Any other tag is skipped by parseUnknownField, including a known field
                    // number with an unexpected wire type. That call returns false on an end-group
                    // tag, which stops parsing and returns what was read so far.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * Carries one anchor uid as field 1. With anchorUid 0 the class adds no bytes of its own
     * beyond what the base class writes.
     */
    final class QueryPkStatusReq extends EntMessageNano {
        /**
         * max and min are returned by getMaxType and getMinType. All nine EntMessageNano classes
         * in this file share max 3110 and take min values 1 through 9 in declaration order, so the
         * pair differs for each class; changing one value can make two classes share a pair.
         */
        public static final int max = 3110;
        public static final int min = 1;

        public long anchorUid;

        public QueryPkStatusReq() {
            clear();
        }

        public QueryPkStatusReq clear() {
            anchorUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Example: anchorUid 5 is written as tag 8 and the varint 5, two bytes.
            if (this.anchorUid != 0L) {
                output.writeUInt64(1, this.anchorUid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorUid);
            }
            return size;
        }

        @Override
        public QueryPkStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.anchorUid = input.readUInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Wraps the int constant in a Uint32 on each call.
         */
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }
    }

    /**
     * Pairs an anchor uid with an optional nested PkStatus. status stays null until it is set or
     * read, and while it is null field 2 is left out entirely.
     */
    final class QueryPkStatusRsp extends EntMessageNano {
        public static final int max = 3110;
        public static final int min = 2;

        public long anchorUid;
        public PkStatus status;

        public QueryPkStatusRsp() {
            clear();
        }

        public QueryPkStatusRsp clear() {
            anchorUid = 0L;
            // Drops the reference to the nested PkStatus rather than resetting that object, so
            // other code holding it still sees its old values.
            status = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.anchorUid != 0L) {
                output.writeUInt64(1, this.anchorUid);
            }
            if (this.status != null) {
                // writeMessage writes tag 18, then the nested size, then the nested fields; that
                // size comes from the nested object's own computeSerializedSize.
                output.writeMessage(2, this.status);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorUid);
            }
            if (this.status != null) {
                // Example: a status with only state 1 has a 2-byte body, so this adds 1 tag byte,
                // 1 length byte and those 2 bytes, 4 in all.
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.status);
            }
            return size;
        }

        @Override
        public QueryPkStatusRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.anchorUid = input.readUInt64();
                        break;
                    case 18:
                        // Reuses an existing status, so a second field 2 in the input, or a parse
                        // into an already filled object, merges into the old PkStatus field by
                        // field instead of replacing it.
                        if (this.status == null) {
                            this.status = new PkStatus();
                        }
                        // readMessage reads the length prefix and parses only that many bytes into
                        // status, so the outer loop resumes just after the nested message.
                        input.readMessage(this.status);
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
     * Same layout and parsing as QueryPkStatusRsp, with field 1 anchorUid and field 2 a nested
     * PkStatus; the two classes differ only in min, 3 here.
     */
    final class PkStatusNotify extends EntMessageNano {
        public static final int max = 3110;
        public static final int min = 3;

        public long anchorUid;
        public PkStatus status;

        public PkStatusNotify() {
            clear();
        }

        public PkStatusNotify clear() {
            anchorUid = 0L;
            status = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.anchorUid != 0L) {
                output.writeUInt64(1, this.anchorUid);
            }
            if (this.status != null) {
                output.writeMessage(2, this.status);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorUid);
            }
            if (this.status != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.status);
            }
            return size;
        }

        @Override
        public PkStatusNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.anchorUid = input.readUInt64();
                        break;
                    case 18:
                        // Same reuse rule as in QueryPkStatusRsp: repeated field 2 data merges
                        // into one PkStatus object.
                        if (this.status == null) {
                            this.status = new PkStatus();
                        }
                        input.readMessage(this.status);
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
     * Carries a single uid as field 1, written only when it is non-zero.
     */
    final class InviteAgainReq extends EntMessageNano {
        public static final int max = 3110;
        public static final int min = 4;

        public long uid;

        public InviteAgainReq() {
            clear();
        }

        public InviteAgainReq clear() {
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeUInt64(1, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
            }
            return size;
        }

        /**
         * Field 1 must arrive as a varint (tag 8). A uid sent with any other wire type falls to
         * the default branch and is skipped, leaving uid as it was.
         */
        @Override
        public InviteAgainReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.uid = input.readUInt64();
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
     * Three fields: result (1), msg (2) and leftTime (3). A reply whose values are all defaults
     * adds no field bytes of its own.
     */
    final class InviteAgainRsp extends EntMessageNano {
        public static final int max = 3110;
        public static final int min = 5;

        public int result;
        public String msg;
        public int leftTime;

        public InviteAgainRsp() {
            clear();
        }

        public InviteAgainRsp clear() {
            result = 0;
            // msg must stay non-null, because writeTo and computeSerializedSize compare it with
            // equals.
            msg = "";
            leftTime = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0) {
                output.writeUInt32(1, this.result);
            }
            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }
            if (this.leftTime != 0) {
                output.writeUInt32(3, this.leftTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }
            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }
            if (this.leftTime != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.leftTime);
            }
            return size;
        }

        @Override
        public InviteAgainRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.result = input.readUInt32();
                        break;
                    // Tag 18 is field 2 with wire type 2, so readString first reads the byte
                    // length and then that many bytes.
                    case 18:
                        this.msg = input.readString();
                        break;
                    case 24:
                        this.leftTime = input.readUInt32();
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
     * Same single-field body as QueryPkStatusReq, with anchorUid as field 1; only min 6 tells the
     * two apart.
     */
    final class QueryStopPkCountReq extends EntMessageNano {
        public static final int max = 3110;
        public static final int min = 6;

        public long anchorUid;

        public QueryStopPkCountReq() {
            clear();
        }

        public QueryStopPkCountReq clear() {
            anchorUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.anchorUid != 0L) {
                output.writeUInt64(1, this.anchorUid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorUid);
            }
            return size;
        }

        @Override
        public QueryStopPkCountReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.anchorUid = input.readUInt64();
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
     * Carries result, msg, totalTimes and leftTimes as fields 1 to 4. The counts are stored
     * exactly as received.
     */
    final class QueryStopPkCountRsp extends EntMessageNano {
        public static final int max = 3110;
        public static final int min = 7;

        public int result;
        public String msg;
        public int totalTimes;
        public int leftTimes;

        public QueryStopPkCountRsp() {
            clear();
        }

        public QueryStopPkCountRsp clear() {
            result = 0;
            msg = "";
            totalTimes = 0;
            leftTimes = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0) {
                output.writeUInt32(1, this.result);
            }
            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }
            if (this.totalTimes != 0) {
                output.writeUInt32(3, this.totalTimes);
            }
            if (this.leftTimes != 0) {
                output.writeUInt32(4, this.leftTimes);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }
            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }
            if (this.totalTimes != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.totalTimes);
            }
            if (this.leftTimes != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.leftTimes);
            }
            return size;
        }

        @Override
        public QueryStopPkCountRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.result = input.readUInt32();
                        break;
                    case 18:
                        this.msg = input.readString();
                        break;
                    case 24:
                        this.totalTimes = input.readUInt32();
                        break;
                    // 32 is field 4 with varint type (4 << 3).
                    case 32:
                        this.leftTimes = input.readUInt32();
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
     * anchorUid is again field 1; min 8 identifies this class.
     */
    final class StopPkReq extends EntMessageNano {
        public static final int max = 3110;
        public static final int min = 8;

        public long anchorUid;

        public StopPkReq() {
            clear();
        }

        public StopPkReq clear() {
            anchorUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.anchorUid != 0L) {
                output.writeUInt64(1, this.anchorUid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorUid);
            }
            return size;
        }

        @Override
        public StopPkReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.anchorUid = input.readUInt64();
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
     * Holds only result and msg. Example: result 1 and msg "ok" take 2 bytes plus 4 bytes (tag,
     * length 2, then the two characters), 6 in all.
     */
    final class StopPkRsp extends EntMessageNano {
        public static final int max = 3110;
        public static final int min = 9;

        public int result;
        public String msg;

        public StopPkRsp() {
            clear();
        }

        public StopPkRsp clear() {
            result = 0;
            msg = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0) {
                output.writeUInt32(1, this.result);
            }
            // An empty msg is omitted, and a reader then keeps its default of the empty string.
            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }
            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }
            return size;
        }

        @Override
        public StopPkRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.result = input.readUInt32();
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

        /**
         * Returns the shared max 3110 wrapped as a Uint32.
         */
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        /**
         * Returns min 9 wrapped as a Uint32, the highest min in this file.
         */
        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }
    }
}
