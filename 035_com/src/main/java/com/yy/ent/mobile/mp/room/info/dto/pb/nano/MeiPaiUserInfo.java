/*
 * Defines request/response messages for user and anchor profile lookups, plus two nested messages,
 * Result and Medal, all in the nano protobuf wire format. Four request/response pairs share max
 * 3101 and use min 1 to 8: each request has an odd value and its response the next even one, and
 * getMaxType and getMinType return these as Uint32. Every response begins with an optional Result
 * at field 1, parsed by reusing or creating a Result and running its mergeFrom. Two responses
 * carry a repeated Medal list that starts as Medal's shared empty array. Each class skips default
 * values both when writing and when sizing, so computeSerializedSize matches writeTo.
 */
package com.yy.ent.mobile.mp.room.info.dto.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface MeiPaiUserInfo {

    /**
     * Status block embedded as field 1 in each response of this file: a signed state code and a
     * text message, with no type ids of its own.
     */
    final class Result extends MessageNano {
        public int state;
        public String msg;

        public Result() {
            clear();
        }

        /**
         * msg resets to "" rather than null, because writeTo and computeSerializedSize call
         * msg.equals without a null check.
         */
        public Result clear() {
            state = 0;
            msg = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // state uses int32 encoding, so a negative value is sign-extended to 10 bytes after
            // the tag, while 0 is left out entirely.
            if (this.state != 0) {
                output.writeInt32(1, this.state);
            }
            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.state != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.state);
            }
            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }
            return size;
        }

        @Override
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.state = input.readInt32();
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
    }

    /**
     * Nested medal entry, used as the element type of the repeated medal lists in InfoCardResp
     * (field 14) and UserScreenInfoResp (field 7).
     */
    final class Medal extends MessageNano {
        /**
         * Zero-length array shared by every empty medal list and created on first use. The
         * volatile field and the second null check under InternalNano.LAZY_INIT_LOCK mean
         * concurrent first callers create it only once, and with length 0 the shared array holds
         * no elements anyone could change.
         */
        private static volatile Medal[] _emptyArray;

        public static Medal[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Medal[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int id;
        public String icon;

        public Medal() {
            clear();
        }

        public Medal clear() {
            id = 0;
            icon = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // id is written as uint32 from a Java int; an id of 0 and an empty icon are both left
            // out, so a medal with neither set has an empty body.
            if (this.id != 0) {
                output.writeUInt32(1, this.id);
            }
            if (!this.icon.equals("")) {
                output.writeString(2, this.icon);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.id);
            }
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.icon);
            }
            return size;
        }

        @Override
        public Medal mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.id = input.readUInt32();
                        break;
                    case 18:
                        this.icon = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * Asks for an info card for two users: queryUid is field 1 and anchorUid is field 2, and
     * either id left at 0 is omitted and reads back as 0.
     */
    final class InfoCardReq extends EntMessageNano {
        public static final int max = 3101;
        public static final int min = 1;

        public long queryUid;
        public long anchorUid;

        public InfoCardReq() {
            clear();
        }

        public InfoCardReq clear() {
            queryUid = 0L;
            anchorUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Both ids are written as uint64 from Java longs; 0 is the default and produces no
            // bytes.
            if (this.queryUid != 0L) {
                output.writeUInt64(1, this.queryUid);
            }
            if (this.anchorUid != 0L) {
                output.writeUInt64(2, this.anchorUid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.queryUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.queryUid);
            }
            if (this.anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.anchorUid);
            }
            return size;
        }

        @Override
        public InfoCardReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Tag 8 decodes field 1 into queryUid and tag 16 decodes field 2 into
                        // anchorUid, the reverse of UserScreenInfoReq's numbering.
                        this.queryUid = input.readUInt64();
                        break;
                    case 16:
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
         * Returns the shared max 3101 and this class's min 1 as Uint32; both are class constants,
         * so every instance returns the same pair.
         */
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }
    }

    final class InfoCardResp extends EntMessageNano {
        public static final int max = 3101;
        public static final int min = 2;

        /**
         * Null until it is set or parsed. A null result writes nothing for field 1, so code that
         * reads a parsed response has to check it for null before use.
         */
        public Result result;
        public long mpuid;
        public String nickname;
        public String avatar;
        public int anchorLevel;
        public String anchorLevelIcon;
        public String avatarFrame;
        public int sex;
        public int fans;
        public String city;
        public int userLevel;
        public String userLevelIcon;
        public String signature;
        /**
         * Repeated field 14. clear sets Medal's shared empty array, and null elements are skipped
         * both in writeTo and in computeSerializedSize, so the two stay equal.
         */
        public Medal[] medalList;

        public InfoCardResp() {
            clear();
        }

        public InfoCardResp clear() {
            // result goes back to null rather than an empty Result, so a cleared response writes
            // no field 1 at all.
            result = null;
            mpuid = 0L;
            nickname = "";
            avatar = "";
            anchorLevel = 0;
            anchorLevelIcon = "";
            avatarFrame = "";
            sex = 0;
            fans = 0;
            city = "";
            userLevel = 0;
            userLevelIcon = "";
            signature = "";
            medalList = Medal.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending field order, each only when non-default; the
            // embedded Result goes out as tag, length and then its own bytes.
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            if (this.mpuid != 0L) {
                output.writeUInt64(2, this.mpuid);
            }
            if (!this.nickname.equals("")) {
                output.writeString(3, this.nickname);
            }
            if (!this.avatar.equals("")) {
                output.writeString(4, this.avatar);
            }
            // anchorLevel, sex, fans and userLevel use int32 encoding, so a negative value takes
            // 10 value bytes on the wire.
            if (this.anchorLevel != 0) {
                output.writeInt32(5, this.anchorLevel);
            }
            if (!this.anchorLevelIcon.equals("")) {
                output.writeString(6, this.anchorLevelIcon);
            }
            if (!this.avatarFrame.equals("")) {
                output.writeString(7, this.avatarFrame);
            }
            if (this.sex != 0) {
                output.writeInt32(8, this.sex);
            }
            if (this.fans != 0) {
                output.writeInt32(9, this.fans);
            }
            if (!this.city.equals("")) {
                output.writeString(10, this.city);
            }
            if (this.userLevel != 0) {
                output.writeInt32(11, this.userLevel);
            }
            if (!this.userLevelIcon.equals("")) {
                output.writeString(12, this.userLevelIcon);
            }
            if (!this.signature.equals("")) {
                output.writeString(13, this.signature);
            }
            // Each non-null medal becomes its own length-delimited field-14 entry. A null slot is
            // dropped, so parsing the bytes back gives a shorter list with no gaps.
            if (this.medalList != null && this.medalList.length > 0) {
                for (Medal element : this.medalList) {
                    if (element != null) {
                        output.writeMessage(14, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            if (this.mpuid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.mpuid);
            }
            if (!this.nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.nickname);
            }
            if (!this.avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.avatar);
            }
            if (this.anchorLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.anchorLevel);
            }
            if (!this.anchorLevelIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.anchorLevelIcon);
            }
            if (!this.avatarFrame.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.avatarFrame);
            }
            if (this.sex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.sex);
            }
            if (this.fans != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.fans);
            }
            if (!this.city.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.city);
            }
            if (this.userLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.userLevel);
            }
            if (!this.userLevelIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.userLevelIcon);
            }
            if (!this.signature.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.signature);
            }
            // computeMessageSize counts the tag, the length prefix and the medal's body. A medal
            // with id 5 and icon "ab" has a body of 2 + 4 = 6 bytes, so its entry costs 1 + 1 + 6
            // = 8.
            if (this.medalList != null && this.medalList.length > 0) {
                for (Medal element : this.medalList) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(14, element);
                    }
                }
            }
            return size;
        }

        @Override
        public InfoCardResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited. An existing Result is merged into
                    // rather than replaced, so two field-1 entries combine into one object and a
                    // later state or msg overwrites an earlier one.
                    case 10:
                        if (this.result == null) {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    case 16:
                        this.mpuid = input.readUInt64();
                        break;
                    case 26:
                        this.nickname = input.readString();
                        break;
                    case 34:
                        this.avatar = input.readString();
                        break;
                    // Tags 40, 64, 72 and 88 are the varint fields 5, 8, 9 and 11; the even tags
                    // between them are length-delimited strings.
                    case 40:
                        this.anchorLevel = input.readInt32();
                        break;
                    case 50:
                        this.anchorLevelIcon = input.readString();
                        break;
                    case 58:
                        this.avatarFrame = input.readString();
                        break;
                    case 64:
                        this.sex = input.readInt32();
                        break;
                    case 72:
                        this.fans = input.readInt32();
                        break;
                    case 82:
                        this.city = input.readString();
                        break;
                    case 88:
                        this.userLevel = input.readInt32();
                        break;
                    case 98:
                        this.userLevelIcon = input.readString();
                        break;
                    case 106:
                        this.signature = input.readString();
                        break;
                    // Consecutive tag-114 entries are counted without consuming input. A new array
                    // sized at the old length plus the run length is built, and the earlier medals
                    // are copied in front, so the list keeps growing across separate runs. With an
                    // existing list of 1 and a run of 2, newArray has 3 slots: slot 0 is copied
                    // and slots 1 and 2 are parsed.
                    case 114: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
                        int i = this.medalList == null ? 0 : this.medalList.length;
                        Medal[] newArray = new Medal[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.medalList, 0, newArray, 0, i);
                        }
                        // Each new Medal is parsed and then the following tag is consumed, since
                        // the count guarantees it is another 114. The final medal is parsed
                        // outside the loop, so the tag after the run stays for the outer readTag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Medal();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Medal();
                        input.readMessage(newArray[i]);
                        this.medalList = newArray;
                        break;
                    }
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
     * Carries the same two ids as InfoCardReq but in the opposite field order: here anchorUid is
     * field 1 and queryUid is field 2, so the two requests do not share a byte layout.
     */
    final class UserScreenInfoReq extends EntMessageNano {
        public static final int max = 3101;
        public static final int min = 3;

        public long anchorUid;
        public long queryUid;

        public UserScreenInfoReq() {
            clear();
        }

        public UserScreenInfoReq clear() {
            anchorUid = 0L;
            queryUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // anchorUid goes first as field 1, and either id at 0 is left out of the output.
            if (this.anchorUid != 0L) {
                output.writeUInt64(1, this.anchorUid);
            }
            if (this.queryUid != 0L) {
                output.writeUInt64(2, this.queryUid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorUid);
            }
            if (this.queryUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.queryUid);
            }
            return size;
        }

        @Override
        public UserScreenInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 decodes into anchorUid here, whereas the same tag decodes into
                    // queryUid in InfoCardReq.
                    case 8:
                        this.anchorUid = input.readUInt64();
                        break;
                    case 16:
                        this.queryUid = input.readUInt64();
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
     * Holds a subset of InfoCardResp's fields, with different numbers from field 5 on: userLevel
     * is field 5 and the medal list is field 7 here, instead of 11 and 14.
     */
    final class UserScreenInfoResp extends EntMessageNano {
        public static final int max = 3101;
        public static final int min = 4;

        public Result result;
        public long mpuid;
        public String nickname;
        public String avatar;
        public int userLevel;
        public String userLevelIcon;
        public Medal[] medalList;

        public UserScreenInfoResp() {
            clear();
        }

        /**
         * medalList gets Medal's shared empty array, so every cleared response of either type
         * points to the same zero-length instance.
         */
        public UserScreenInfoResp clear() {
            result = null;
            mpuid = 0L;
            nickname = "";
            avatar = "";
            userLevel = 0;
            userLevelIcon = "";
            medalList = Medal.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            if (this.mpuid != 0L) {
                output.writeUInt64(2, this.mpuid);
            }
            if (!this.nickname.equals("")) {
                output.writeString(3, this.nickname);
            }
            if (!this.avatar.equals("")) {
                output.writeString(4, this.avatar);
            }
            if (this.userLevel != 0) {
                output.writeInt32(5, this.userLevel);
            }
            if (!this.userLevelIcon.equals("")) {
                output.writeString(6, this.userLevelIcon);
            }
            // Medal entries use field 7 (tag 58) here; a null slot is skipped, exactly as in the
            // size calculation below.
            if (this.medalList != null && this.medalList.length > 0) {
                for (Medal element : this.medalList) {
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            if (this.mpuid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.mpuid);
            }
            if (!this.nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.nickname);
            }
            if (!this.avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.avatar);
            }
            if (this.userLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.userLevel);
            }
            if (!this.userLevelIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.userLevelIcon);
            }
            // Must skip the same null elements as writeTo; each entry adds one tag byte, a length
            // prefix and the medal's own size.
            if (this.medalList != null && this.medalList.length > 0) {
                for (Medal element : this.medalList) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                    }
                }
            }
            return size;
        }

        @Override
        public UserScreenInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 merges into an existing Result if there is one, creating it only the
                    // first time field 1 appears.
                    case 10:
                        if (this.result == null) {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    case 16:
                        this.mpuid = input.readUInt64();
                        break;
                    case 26:
                        this.nickname = input.readString();
                        break;
                    case 34:
                        this.avatar = input.readString();
                        break;
                    case 40:
                        this.userLevel = input.readInt32();
                        break;
                    case 50:
                        this.userLevelIcon = input.readString();
                        break;
                    // Same append-and-grow parse as InfoCardResp's medal list, keyed on tag 58,
                    // which is field 7 with wire type 2; the count-then-read steps have to stay in
                    // this order so the tag after the run is not consumed.
                    case 58: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = this.medalList == null ? 0 : this.medalList.length;
                        Medal[] newArray = new Medal[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.medalList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Medal();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Medal();
                        input.readMessage(newArray[i]);
                        this.medalList = newArray;
                        break;
                    }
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
     * Carries one anchor id at field 1; with the id at 0 this class adds no bytes and only the
     * superclass's part is written.
     */
    final class AnchorBaseInfoReq extends EntMessageNano {
        public static final int max = 3101;
        public static final int min = 5;

        public long anchorUid;

        public AnchorBaseInfoReq() {
            clear();
        }

        public AnchorBaseInfoReq clear() {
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
        public AnchorBaseInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Tag 8 is field 1 as a varint; any other field is skipped by
                        // parseUnknownField.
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
     * Holds the anchor's basic profile together with two int32 counters, popularity and times.
     * Fields with the same names travel as uint32 in PopularityBroadcast, so a negative value here
     * encodes to 10 bytes, while there it does not.
     */
    final class AnchorBaseInfoResp extends EntMessageNano {
        public static final int max = 3101;
        public static final int min = 6;

        public Result result;
        public long mpuid;
        public String nickname;
        public String avatar;
        public int popularity;
        public int times;
        public int anchorLevel;
        public String anchorLevelIcon;

        public AnchorBaseInfoResp() {
            clear();
        }

        /**
         * result resets to null and strings to "", matching the null and equals checks in writeTo.
         */
        public AnchorBaseInfoResp clear() {
            result = null;
            mpuid = 0L;
            nickname = "";
            avatar = "";
            popularity = 0;
            times = 0;
            anchorLevel = 0;
            anchorLevelIcon = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            if (this.mpuid != 0L) {
                output.writeUInt64(2, this.mpuid);
            }
            if (!this.nickname.equals("")) {
                output.writeString(3, this.nickname);
            }
            if (!this.avatar.equals("")) {
                output.writeString(4, this.avatar);
            }
            // popularity, times and anchorLevel are fields 5, 6 and 7 with int32 encoding, each
            // omitted when 0.
            if (this.popularity != 0) {
                output.writeInt32(5, this.popularity);
            }
            if (this.times != 0) {
                output.writeInt32(6, this.times);
            }
            if (this.anchorLevel != 0) {
                output.writeInt32(7, this.anchorLevel);
            }
            if (!this.anchorLevelIcon.equals("")) {
                output.writeString(8, this.anchorLevelIcon);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            if (this.mpuid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.mpuid);
            }
            if (!this.nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.nickname);
            }
            if (!this.avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.avatar);
            }
            if (this.popularity != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.popularity);
            }
            if (this.times != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.times);
            }
            if (this.anchorLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.anchorLevel);
            }
            if (!this.anchorLevelIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.anchorLevelIcon);
            }
            return size;
        }

        /**
         * Tags 40, 48 and 56 are the varint fields 5, 6 and 7, and tag 66 is field 8,
         * length-delimited; the string fields are assigned directly, so a repeated entry keeps
         * only the last value.
         */
        @Override
        public AnchorBaseInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.result == null) {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    case 16:
                        this.mpuid = input.readUInt64();
                        break;
                    case 26:
                        this.nickname = input.readString();
                        break;
                    case 34:
                        this.avatar = input.readString();
                        break;
                    case 40:
                        this.popularity = input.readInt32();
                        break;
                    case 48:
                        this.times = input.readInt32();
                        break;
                    case 56:
                        this.anchorLevel = input.readInt32();
                        break;
                    case 66:
                        this.anchorLevelIcon = input.readString();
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
     * The message holds only targetUid at field 1; no second user id is carried.
     */
    final class FollowStatusReq extends EntMessageNano {
        public static final int max = 3101;
        public static final int min = 7;

        public long targetUid;

        public FollowStatusReq() {
            clear();
        }

        public FollowStatusReq clear() {
            targetUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A targetUid of 0 is omitted, so the receiver reads 0 whether it was sent as 0 or not
            // sent at all.
            if (this.targetUid != 0L) {
                output.writeUInt64(1, this.targetUid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.targetUid);
            }
            return size;
        }

        @Override
        public FollowStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.targetUid = input.readUInt64();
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
     * Returns a Result and a single int32 value at field 2.
     */
    final class FollowStatusResp extends EntMessageNano {
        public static final int max = 3101;
        public static final int min = 8;

        public Result result;
        /**
         * data is an int32 at field 2. Its default of 0 is never written, so a parsed 0 cannot be
         * told apart from a missing field.
         */
        public int data;

        public FollowStatusResp() {
            clear();
        }

        public FollowStatusResp clear() {
            result = null;
            data = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            if (this.data != 0) {
                output.writeInt32(2, this.data);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            if (this.data != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.data);
            }
            return size;
        }

        @Override
        public FollowStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 reuses an existing Result or creates one, and then merges the nested
                    // bytes into it.
                    case 10:
                        if (this.result == null) {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    // Tag 16 is field 2 as a varint, read back into a signed Java int.
                    case 16:
                        this.data = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Returns max 3101 and this class's min 8 as Uint32, pairing this response with
         * FollowStatusReq's min 7.
         */
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }
    }
}
