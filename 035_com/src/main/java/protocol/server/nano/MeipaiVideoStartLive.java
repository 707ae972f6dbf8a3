/*
 * Three protobuf-nano message classes: a request holding one uid, a reply holding a result code,
 * four strings and two 64-bit ids, and a notice holding two 64-bit ids. In each class, writeTo and
 * computeSerializedSize walk the same field numbers, and mergeFrom reads them back by tag. Every
 * writer skips a field still at its default (0, 0L or ""), so a reader that gets no bytes for that
 * field keeps the default that clear() set. The two encode methods must therefore test the same
 * conditions, or the computed size stops matching the written bytes. Each class carries a max/min
 * pair of int constants that getMaxType and getMinType return as Uint32; all three share max 3108
 * and differ in min.
 */
package protocol.server.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface MeipaiVideoStartLive {

    /**
     * Request with a single uid; a fresh instance has uid 0, which contributes no bytes, so only
     * the superclass's part is written.
     */
    final class QryShareInfoReq extends EntMessageNano {
        public static final int max = 3108;
        public static final int min = 5;

        /**
         * Held in a Java int but written and read as unsigned 32-bit, so a value above 2147483647
         * appears here as negative and still travels as its 32-bit pattern; for example,
         * 4294967295 is stored as -1.
         */
        public int uid;

        public QryShareInfoReq() {
            clear();
        }

        /**
         * Resets every field to its default and returns this so calls can chain; the constructor
         * relies on it, so a new field must also get its default here.
         */
        public QryShareInfoReq clear() {
            uid = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Tag 8 is (field 1 << 3) with varint wire type 0. A uid of 0 is sent as no field at
            // all, which the reader cannot tell apart from an explicit 0.
            if (this.uid != 0) {
                output.writeUInt32(1, this.uid);
            }
            // Runs after this class's own field, so whatever the superclass writes follows field 1
            // in the output.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the superclass's size and adds exactly the fields writeTo emits; for
            // example, uid 300 costs 1 tag byte plus a 2-byte varint, 3 bytes in all.
            int size = super.computeSerializedSize();
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.uid);
            }
            return size;
        }

        @Override
        public QryShareInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Loops tag by tag until readTag returns 0 at end of input. A field seen twice keeps
            // its last value, and tags not handled here go to parseUnknownField, whose false
            // result (an end-group tag) also ends the read.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.uid = input.readUInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Returns the max constant wrapped as Uint32; getMinType does the same for min.
         */
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }
    }

    /**
     * Reply with a result plus four strings and two 64-bit ids. The strings start as "" and must
     * stay non-null, because writeTo and computeSerializedSize call equals on them and a null
     * would throw NullPointerException.
     */
    final class QryShareInfoRsp extends EntMessageNano {
        public static final int max = 3108;
        public static final int min = 6;

        public int result;
        public String title;
        public String content;
        public String shareUrl;
        public String photo;
        /**
         * shareUid and mpUid travel as unsigned 64-bit, so a negative Java long stands for a value
         * above 2^63 - 1 and takes the full 10-byte varint.
         */
        public long shareUid;
        public long mpUid;

        public QryShareInfoRsp() {
            clear();
        }

        public QryShareInfoRsp clear() {
            result = 0;
            title = "";
            content = "";
            shareUrl = "";
            photo = "";
            shareUid = 0L;
            mpUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Tags follow (number << 3) | wire type: strings use type 2, giving 18, 26, 34 and 42
            // for fields 2 to 5, and the two varints give 48 and 56; mergeFrom must switch on the
            // same values.
            if (this.result != 0) {
                output.writeUInt32(1, this.result);
            }
            if (!this.title.equals("")) {
                output.writeString(2, this.title);
            }
            if (!this.content.equals("")) {
                output.writeString(3, this.content);
            }
            if (!this.shareUrl.equals("")) {
                output.writeString(4, this.shareUrl);
            }
            if (!this.photo.equals("")) {
                output.writeString(5, this.photo);
            }
            if (this.shareUid != 0L) {
                output.writeUInt64(6, this.shareUid);
            }
            if (this.mpUid != 0L) {
                output.writeUInt64(7, this.mpUid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }
            // computeStringSize counts tag, length prefix and UTF-8 bytes; for example, a title of
            // "abc" adds 1 + 1 + 3 = 5.
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
            }
            if (!this.shareUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.shareUrl);
            }
            if (!this.photo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.photo);
            }
            if (this.shareUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(6, this.shareUid);
            }
            if (this.mpUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(7, this.mpUid);
            }
            return size;
        }

        @Override
        public QryShareInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each case assigns directly, so merging into a used instance overwrites only the
            // fields present in the input and keeps the rest.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.result = input.readUInt32();
                        break;
                    case 18:
                        this.title = input.readString();
                        break;
                    case 26:
                        this.content = input.readString();
                        break;
                    case 34:
                        this.shareUrl = input.readString();
                        break;
                    case 42:
                        this.photo = input.readString();
                        break;
                    // Tag 48 is field 6 with varint type; if a sender encoded field 6 under
                    // another wire type the tag would differ and the value would be skipped as
                    // unknown.
                    case 48:
                        this.shareUid = input.readUInt64();
                        break;
                    case 56:
                        this.mpUid = input.readUInt64();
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
     * Notice with uid on field 1 (tag 8) and sid on field 2 (tag 16); when both are 0, only the
     * superclass's part is written.
     */
    final class LiveFinishNotify extends EntMessageNano {
        public static final int max = 3108;
        public static final int min = 7;

        public long uid;
        public long sid;

        public LiveFinishNotify() {
            clear();
        }

        public LiveFinishNotify clear() {
            uid = 0L;
            sid = 0L;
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
            return size;
        }

        @Override
        public LiveFinishNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Read with readUInt64 to match writeUInt64 in writeTo; a value above 2^63
                        // - 1 comes back as a negative long rather than as an error.
                        this.uid = input.readUInt64();
                        break;
                    case 16:
                        this.sid = input.readUInt64();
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
