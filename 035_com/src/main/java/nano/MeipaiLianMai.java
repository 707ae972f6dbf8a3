/*
 * Declares the protobuf-nano messages of a seat exchange built around SeatInfo, a pair of uid and
 * seatIdx: invite, accept and cancel requests with their replies and notifications, a field-less
 * heartbeat and its reply, a session query by topCid and subCid whose reply lists seats, and a uid
 * request with a result reply. Every class clears itself in its constructor, writes non-default
 * fields in ascending field number, mirrors those conditions in computeSerializedSize and parses
 * by switching on raw tags, skipping unknown fields. The EntMessageNano classes all use max 3109
 * and take min 1 through 15 in declaration order, one per class.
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
 * Nested classes of an interface are implicitly public and static, so each message is built as new
 * MeipaiLianMai.InviteReq() and the like without an outer instance.
 */
public interface MeipaiLianMai {

    /**
     * A plain MessageNano with no max/min pair; here it serves as the element type of the uinfo
     * arrays in InviteReq, CancelReq, CancelNotify and QrySessionInfoRsp.
     */
    final class SeatInfo extends MessageNano {
        /**
         * volatile lets the double-checked initialisation in emptyArray publish the array safely
         * to other threads.
         */
        private static volatile SeatInfo[] _emptyArray;

        /**
         * Creates one zero-length array under InternalNano.LAZY_INIT_LOCK on first use and returns
         * that same instance on every later call; the clear() of each class holding a uinfo array
         * starts from it.
         */
        public static SeatInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SeatInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        /**
         * seatIdx is a uint32 in a signed int; since 0 is not written, a seat index of 0 and a
         * missing one decode to the same value.
         */
        public int seatIdx;

        public SeatInfo() {
            clear();
        }

        /**
         * Restores the defaults that writeTo omits, so a cleared SeatInfo has an empty body;
         * cachedSize -1 discards any earlier size.
         */
        public SeatInfo clear() {
            uid = 0L;
            seatIdx = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeUInt64(1, this.uid);
            }
            // Field 2 as a varint, written only when non-zero. Example: uid 5 and seatIdx 1 give 2
            // + 2 = 4 body bytes.
            if (this.seatIdx != 0) {
                output.writeUInt32(2, this.seatIdx);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
            }
            if (this.seatIdx != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.seatIdx);
            }
            return size;
        }

        @Override
        public SeatInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads until readTag returns 0 at the end of the nested message; 8 is field 1 as a
            // varint and 16 field 2 as a varint, and anything else is skipped.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.uid = input.readUInt64();
                        break;
                    case 16:
                        this.seatIdx = input.readUInt32();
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
     * Field 1 is a repeated SeatInfo and field 2 a uint32 type; both are written in that order but
     * parsed in any order.
     */
    final class InviteReq extends EntMessageNano {
        public static final int max = 3109;
        public static final int min = 1;

        public SeatInfo[] uinfo;
        public int type;

        public InviteReq() {
            clear();
        }

        public InviteReq clear() {
            // uinfo is never null after clear, so writeTo and mergeFrom see either the shared
            // empty array or a real one.
            uinfo = SeatInfo.emptyArray();
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null element becomes its own field-1 entry ahead of type; null slots
            // produce nothing, and computeSerializedSize skips them the same way so both totals
            // agree.
            if (this.uinfo != null && this.uinfo.length > 0) {
                for (SeatInfo element : this.uinfo) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.type != 0) {
                output.writeUInt32(2, this.type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeMessageSize counts the tag, the length varint and the element body. Example:
            // a SeatInfo with uid 5 and seatIdx 1 has a 4-byte body, so it adds 1 + 1 + 4 = 6.
            if (this.uinfo != null && this.uinfo.length > 0) {
                for (SeatInfo element : this.uinfo) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.type);
            }
            return size;
        }

        @Override
        public InviteReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1 length-delimited. This block appends a run of consecutive
                    // SeatInfo entries to any already held rather than replacing them, so repeated
                    // mergeFrom calls without clear() grow uinfo.
                    case 10: {
                        // Counts how many tag-10 entries follow in a row, then rewinds so the loop
                        // below can read them. Example: 1 seat already held and 2 on the wire give
                        // a new array of 3 with slot 0 copied.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.uinfo == null ? 0 : this.uinfo.length;
                        SeatInfo[] newArray = new SeatInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uinfo, 0, newArray, 0, i);
                        }
                        // Between elements readTag consumes the tag that the count above found to
                        // be 10; the final element is read outside the loop so the following tag
                        // is left for the outer switch.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SeatInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new SeatInfo();
                        input.readMessage(newArray[i]);
                        this.uinfo = newArray;
                        break;
                    }
                    // 16 is field 2 as a varint, so type may arrive before or after the seat
                    // entries.
                    case 16:
                        this.type = input.readUInt32();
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
     * Only field 1, result, as a uint64 varint left out when 0; CancelRsp, HeartBeatRsp and
     * SimpleAuthRsp use the same single-field layout, so their bytes decode into one another.
     */
    final class InviteRsp extends EntMessageNano {
        public static final int max = 3109;
        public static final int min = 2;

        /**
         * A uint64 in a signed long: wire values above Long.MAX_VALUE appear negative in Java.
         */
        public long result;

        public InviteRsp() {
            clear();
        }

        public InviteRsp clear() {
            result = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0L) {
                output.writeUInt64(1, this.result);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.result);
            }
            return size;
        }

        @Override
        public InviteRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.result = input.readUInt64();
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
     * Four scalar fields: topcid, subcid and invitor as uint64 in fields 1 to 3, then type as
     * uint32 in field 4, each omitted when 0.
     */
    final class InviteNotify extends EntMessageNano {
        public static final int max = 3109;
        public static final int min = 3;

        public long topcid;
        public long subcid;
        public long invitor;
        public int type;

        public InviteNotify() {
            clear();
        }

        public InviteNotify clear() {
            topcid = 0L;
            subcid = 0L;
            invitor = 0L;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.topcid != 0L) {
                output.writeUInt64(1, this.topcid);
            }
            if (this.subcid != 0L) {
                output.writeUInt64(2, this.subcid);
            }
            if (this.invitor != 0L) {
                output.writeUInt64(3, this.invitor);
            }
            if (this.type != 0) {
                output.writeUInt32(4, this.type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.topcid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.topcid);
            }
            if (this.subcid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.subcid);
            }
            if (this.invitor != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.invitor);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.type);
            }
            return size;
        }

        @Override
        public InviteNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.topcid = input.readUInt64();
                        break;
                    case 16:
                        this.subcid = input.readUInt64();
                        break;
                    // 24 is field 3 as a varint and 32 is field 4 as a varint, following (field <<
                    // 3) | 0.
                    case 24:
                        this.invitor = input.readUInt64();
                        break;
                    case 32:
                        this.type = input.readUInt32();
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
     * Fields 1 and 2 are the uint64 values accpet and invitor, field 3 the uint32 type; zero
     * values are not written and read back as the cleared 0.
     */
    final class AcceptReq extends EntMessageNano {
        public static final int max = 3109;
        public static final int min = 4;

        public long accpet;
        public long invitor;
        public int type;

        public AcceptReq() {
            clear();
        }

        public AcceptReq clear() {
            accpet = 0L;
            invitor = 0L;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.accpet != 0L) {
                output.writeUInt64(1, this.accpet);
            }
            if (this.invitor != 0L) {
                output.writeUInt64(2, this.invitor);
            }
            if (this.type != 0) {
                output.writeUInt32(3, this.type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.accpet != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.accpet);
            }
            if (this.invitor != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.invitor);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.type);
            }
            return size;
        }

        @Override
        public AcceptReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.accpet = input.readUInt64();
                        break;
                    case 16:
                        this.invitor = input.readUInt64();
                        break;
                    case 24:
                        this.type = input.readUInt32();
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
     * result as uint64 in field 1, code as uint32 in field 2 and reason as a string in field 3;
     * reason must be non-null when writing or sizing because equals is called on it.
     */
    final class AcceptRsp extends EntMessageNano {
        public static final int max = 3109;
        public static final int min = 5;

        public long result;
        public int code;
        public String reason;

        public AcceptRsp() {
            clear();
        }

        public AcceptRsp clear() {
            result = 0L;
            code = 0;
            reason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0L) {
                output.writeUInt64(1, this.result);
            }
            if (this.code != 0) {
                output.writeUInt32(2, this.code);
            }
            if (!this.reason.equals("")) {
                output.writeString(3, this.reason);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.result);
            }
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.code);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.reason);
            }
            return size;
        }

        @Override
        public AcceptRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.result = input.readUInt64();
                        break;
                    case 16:
                        this.code = input.readUInt32();
                        break;
                    // 26 is field 3 length-delimited, read here as a UTF-8 string.
                    case 26:
                        this.reason = input.readString();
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
     * Same wire layout as AcceptRsp, uint64, uint32 and string in fields 1 to 3, with field 1
     * stored in accpet, so the bytes of one parse cleanly into the other.
     */
    final class AcceptNotify extends EntMessageNano {
        public static final int max = 3109;
        public static final int min = 6;

        public long accpet;
        public int code;
        public String reason;

        public AcceptNotify() {
            clear();
        }

        public AcceptNotify clear() {
            accpet = 0L;
            code = 0;
            reason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.accpet != 0L) {
                output.writeUInt64(1, this.accpet);
            }
            if (this.code != 0) {
                output.writeUInt32(2, this.code);
            }
            if (!this.reason.equals("")) {
                output.writeString(3, this.reason);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.accpet != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.accpet);
            }
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.code);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.reason);
            }
            return size;
        }

        @Override
        public AcceptNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.accpet = input.readUInt64();
                        break;
                    case 16:
                        this.code = input.readUInt32();
                        break;
                    case 26:
                        this.reason = input.readString();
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
     * Holds only the repeated SeatInfo field 1; an empty or all-null uinfo produces no field
     * bytes.
     */
    final class CancelReq extends EntMessageNano {
        public static final int max = 3109;
        public static final int min = 7;

        public SeatInfo[] uinfo;

        public CancelReq() {
            clear();
        }

        public CancelReq clear() {
            uinfo = SeatInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uinfo != null && this.uinfo.length > 0) {
                for (SeatInfo element : this.uinfo) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uinfo != null && this.uinfo.length > 0) {
                for (SeatInfo element : this.uinfo) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CancelReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Same appending run-read as InviteReq.mergeFrom: count the consecutive tag-10
                    // entries, copy what is held, read all but the last with a readTag after each,
                    // then read the last.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.uinfo == null ? 0 : this.uinfo.length;
                        SeatInfo[] newArray = new SeatInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uinfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SeatInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new SeatInfo();
                        input.readMessage(newArray[i]);
                        this.uinfo = newArray;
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
     * A single uint64 result in field 1, cleared to 0 and omitted when 0.
     */
    final class CancelRsp extends EntMessageNano {
        public static final int max = 3109;
        public static final int min = 8;

        public long result;

        public CancelRsp() {
            clear();
        }

        public CancelRsp clear() {
            result = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0L) {
                output.writeUInt64(1, this.result);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.result);
            }
            return size;
        }

        @Override
        public CancelRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.result = input.readUInt64();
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
     * topcid and subcid as uint64 in fields 1 and 2, followed by the repeated SeatInfo list in
     * field 3.
     */
    final class CancelNotify extends EntMessageNano {
        public static final int max = 3109;
        public static final int min = 9;

        public long topcid;
        public long subcid;
        public SeatInfo[] uinfo;

        public CancelNotify() {
            clear();
        }

        public CancelNotify clear() {
            topcid = 0L;
            subcid = 0L;
            uinfo = SeatInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.topcid != 0L) {
                output.writeUInt64(1, this.topcid);
            }
            if (this.subcid != 0L) {
                output.writeUInt64(2, this.subcid);
            }
            // Seat entries go out after the two ids, each non-null element as a separate field-3
            // entry.
            if (this.uinfo != null && this.uinfo.length > 0) {
                for (SeatInfo element : this.uinfo) {
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.topcid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.topcid);
            }
            if (this.subcid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.subcid);
            }
            if (this.uinfo != null && this.uinfo.length > 0) {
                for (SeatInfo element : this.uinfo) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CancelNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.topcid = input.readUInt64();
                        break;
                    case 16:
                        this.subcid = input.readUInt64();
                        break;
                    // Here 26 is the repeated message field 3, not a string as in AcceptRsp; the
                    // run is counted, copied and appended the same way as in InviteReq.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.uinfo == null ? 0 : this.uinfo.length;
                        SeatInfo[] newArray = new SeatInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uinfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SeatInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new SeatInfo();
                        input.readMessage(newArray[i]);
                        this.uinfo = newArray;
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
     * Has no fields of its own, so its body is only what the superclass writes, and mergeFrom
     * discards every field it meets.
     */
    final class HeartBeatReq extends EntMessageNano {
        public static final int max = 3109;
        public static final int min = 10;

        public HeartBeatReq() {
            clear();
        }

        public HeartBeatReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // No field sizes are added, so the result is the superclass size alone.
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public HeartBeatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Every non-zero tag lands here and is skipped; parsing stops only at end of
                    // input or on an end-group tag.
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
     * Same single uint64 result in field 1 as InviteRsp and CancelRsp.
     */
    final class HeartBeatRsp extends EntMessageNano {
        public static final int max = 3109;
        public static final int min = 11;

        public long result;

        public HeartBeatRsp() {
            clear();
        }

        public HeartBeatRsp clear() {
            result = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0L) {
                output.writeUInt64(1, this.result);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.result);
            }
            return size;
        }

        @Override
        public HeartBeatRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.result = input.readUInt64();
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
     * topCid and subCid as uint64 in fields 1 and 2; either one left at 0 is not sent.
     */
    final class QrySessionInfoReq extends EntMessageNano {
        public static final int max = 3109;
        public static final int min = 12;

        public long topCid;
        public long subCid;

        public QrySessionInfoReq() {
            clear();
        }

        public QrySessionInfoReq clear() {
            topCid = 0L;
            subCid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.topCid != 0L) {
                output.writeUInt64(1, this.topCid);
            }
            if (this.subCid != 0L) {
                output.writeUInt64(2, this.subCid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.topCid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.topCid);
            }
            if (this.subCid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.subCid);
            }
            return size;
        }

        @Override
        public QrySessionInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.topCid = input.readUInt64();
                        break;
                    case 16:
                        this.subCid = input.readUInt64();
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
     * result as uint64 in field 1 and a repeated SeatInfo list in field 2; uinfo starts as the
     * shared empty array.
     */
    final class QrySessionInfoRsp extends EntMessageNano {
        public static final int max = 3109;
        public static final int min = 13;

        public long result;
        public SeatInfo[] uinfo;

        public QrySessionInfoRsp() {
            clear();
        }

        public QrySessionInfoRsp clear() {
            result = 0L;
            uinfo = SeatInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0L) {
                output.writeUInt64(1, this.result);
            }
            // Written after result; each non-null seat is a separate field-2 entry, and nulls are
            // skipped here and in the size.
            if (this.uinfo != null && this.uinfo.length > 0) {
                for (SeatInfo element : this.uinfo) {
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
            if (this.result != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.result);
            }
            if (this.uinfo != null && this.uinfo.length > 0) {
                for (SeatInfo element : this.uinfo) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QrySessionInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.result = input.readUInt64();
                        break;
                    // 18 is field 2 length-delimited; the run of consecutive seat entries is
                    // counted, appended after any held seats, and read with a readTag between
                    // elements but not after the last.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.uinfo == null ? 0 : this.uinfo.length;
                        SeatInfo[] newArray = new SeatInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uinfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SeatInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new SeatInfo();
                        input.readMessage(newArray[i]);
                        this.uinfo = newArray;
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
     * A single uid as uint64 in field 1; uid 0 sends an empty body.
     */
    final class SimpleAuthReq extends EntMessageNano {
        public static final int max = 3109;
        public static final int min = 14;

        public long uid;

        public SimpleAuthReq() {
            clear();
        }

        public SimpleAuthReq clear() {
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

        @Override
        public SimpleAuthReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
     * result as uint64 in field 1, the same layout as the other single-result replies in this
     * interface.
     */
    final class SimpleAuthRsp extends EntMessageNano {
        public static final int max = 3109;
        public static final int min = 15;

        public long result;

        public SimpleAuthRsp() {
            clear();
        }

        public SimpleAuthRsp clear() {
            result = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0L) {
                output.writeUInt64(1, this.result);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.result);
            }
            return size;
        }

        @Override
        public SimpleAuthRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.result = input.readUInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Like every getter pair here, it converts the class constants 3109 and 15 through
         * Uint32.toUInt on each call.
         */
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }
    }
}
