/*
 * Declares the protobuf-nano messages for an admin-list exchange: a query keyed by anchorUid, a
 * reply holding a result code and repeated AdminUser entries, and a remove request naming
 * anchorUid and uid with a reply of result and msg. Every class resets to defaults in its
 * constructor through clear(), writes only non-default fields in ascending field order, counts the
 * same fields in computeSerializedSize, and rebuilds itself in mergeFrom by switching on raw wire
 * tags. The four EntMessageNano classes share max 3111 and differ only in min, 1 to 4, so each
 * (max, min) pair names one class here.
 */
package nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Nested classes of an interface are implicitly public and static, so each message is created as
 * new MeipaiAdmin.AdminUser() and so on, without an outer instance.
 */
public interface MeipaiAdmin {

    /**
     * A plain MessageNano rather than an EntMessageNano, so it has no max/min pair; in this file
     * it appears only as the element type of QueryAdminListRsp.admins.
     */
    final class AdminUser extends MessageNano {
        /**
         * volatile lets the double-checked initialisation in emptyArray publish a fully built
         * array to other threads.
         */
        private static volatile AdminUser[] _emptyArray;

        /**
         * Returns one shared zero-length array, created under InternalNano.LAZY_INIT_LOCK on first
         * use and returned unchanged on every later call; sharing it is harmless because a
         * zero-length array has no slots to write into.
         */
        public static AdminUser[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AdminUser[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String nickName;
        public String avatar;

        public AdminUser() {
            clear();
        }

        /**
         * Resets each field to the value writeTo skips (0 or empty string), so a cleared message
         * serialises to no field bytes; cachedSize -1 marks any cached size as stale so it is
         * recomputed on next use.
         */
        public AdminUser clear() {
            uid = 0L;
            nickName = "";
            avatar = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field 1 as a varint, left out when 0; a reader then keeps its cleared 0, so an
            // explicit 0 and an absent uid decode alike.
            if (this.uid != 0L) {
                output.writeUInt64(1, this.uid);
            }
            // nickName and avatar must be non-null before writing or sizing, because equals is
            // called on them directly.
            if (!this.nickName.equals("")) {
                output.writeString(2, this.nickName);
            }
            if (!this.avatar.equals("")) {
                output.writeString(3, this.avatar);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must apply the same skip conditions as writeTo, field by field. Example: uid 300
            // with empty strings gives computeUInt64Size(1, 300) = 1 tag byte plus 2 varint bytes
            // = 3.
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
            }
            if (!this.nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
            }
            if (!this.avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.avatar);
            }
            return size;
        }

        @Override
        public AdminUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tag after tag until readTag returns 0 at the end of the input; fields may
            // arrive in any order, and a scalar tag seen twice simply overwrites the earlier
            // value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags are (field number << 3) | wire type: 8 is field 1 as a varint, 18 is
                    // field 2 and 26 is field 3, both length-delimited.
                    case 8:
                        this.uid = input.readUInt64();
                        break;
                    case 18:
                        this.nickName = input.readString();
                        break;
                    case 26:
                        this.avatar = input.readString();
                        break;
                    // Unrecognised tags are skipped and parsing continues; only an end-group tag
                    // makes parseUnknownField return false and ends this message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * Carries only anchorUid as field 1; with anchorUid 0 the body holds no field bytes at all.
     */
    final class QueryAdminListReq extends EntMessageNano {
        /**
         * max is the same 3111 in every EntMessageNano class here while min differs per class, so
         * the pair tells the four messages apart.
         */
        public static final int max = 3111;
        public static final int min = 1;

        public long anchorUid;

        public QueryAdminListReq() {
            clear();
        }

        public QueryAdminListReq clear() {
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
        public QueryAdminListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
         * Both getters convert the class constants through Uint32.toUInt on each call rather than
         * returning the int values.
         */
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }
    }

    final class QueryAdminListRsp extends EntMessageNano {
        public static final int max = 3111;
        public static final int min = 2;

        /**
         * result is a uint32 kept in a signed int, so wire values above 2147483647 show up
         * negative in Java.
         */
        public int result;
        public AdminUser[] admins;

        public QueryAdminListRsp() {
            clear();
        }

        public QueryAdminListRsp clear() {
            result = 0;
            // admins is never null after clear; an empty reply holds the shared
            // AdminUser.emptyArray() instance.
            admins = AdminUser.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0) {
                output.writeUInt32(1, this.result);
            }
            // Each non-null element is written as its own field-2 entry of tag, length and body;
            // null slots are skipped, and the identical skip in computeSerializedSize keeps the
            // two in step.
            if (this.admins != null && this.admins.length > 0) {
                for (AdminUser element : this.admins) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }
            if (this.admins != null && this.admins.length > 0) {
                for (AdminUser element : this.admins) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QueryAdminListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.result = input.readUInt32();
                        break;
                    // Appends a run of consecutive field-2 entries in one pass instead of growing
                    // the array once per element. Example: 2 admins already present and 3 entries
                    // in a row on the wire give arrayLength 3 and a new array of 5, copy slots
                    // 0-1, read slots 2 and 3 in the loop and slot 4 after it. Because it appends,
                    // calling mergeFrom twice without clear() accumulates entries.
                    case 18: {
                        // getRepeatedFieldArrayLength counts how many times tag 18 repeats from
                        // the current position and then rewinds the input, so the elements are
                        // still there to read below.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.admins == null ? 0 : this.admins.length;
                        AdminUser[] newArray = new AdminUser[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.admins, 0, newArray, 0, i);
                        }
                        // After each element but the last, readTag consumes the next tag, which
                        // the count above guarantees is 18; the last element is left without one
                        // so the outer loop reads whatever tag follows the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AdminUser();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AdminUser();
                        input.readMessage(newArray[i]);
                        this.admins = newArray;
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
     * Carries anchorUid as field 1 and uid as field 2, both uint64 varints left out when 0.
     */
    final class RemoveAdminReq extends EntMessageNano {
        public static final int max = 3111;
        public static final int min = 3;

        public long anchorUid;
        public long uid;

        public RemoveAdminReq() {
            clear();
        }

        public RemoveAdminReq clear() {
            anchorUid = 0L;
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.anchorUid != 0L) {
                output.writeUInt64(1, this.anchorUid);
            }
            if (this.uid != 0L) {
                output.writeUInt64(2, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorUid);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
            }
            return size;
        }

        @Override
        public RemoveAdminReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.anchorUid = input.readUInt64();
                        break;
                    case 16:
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
     * Carries result as a uint32 in field 1 and msg as a string in field 2; msg must not be null
     * when writing or sizing.
     */
    final class RemoveAdminRsp extends EntMessageNano {
        public static final int max = 3111;
        public static final int min = 4;

        public int result;
        public String msg;

        public RemoveAdminRsp() {
            clear();
        }

        public RemoveAdminRsp clear() {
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
        public RemoveAdminRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }
    }
}
