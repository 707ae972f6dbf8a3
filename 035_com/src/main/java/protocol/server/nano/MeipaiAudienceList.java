/*
 * Defines an audience entry and a room-user-list message that carries a repeated list of such
 * entries, both in protobuf nano wire format. Audience is a plain MessageNano with a uid, an
 * avatar and two counters. NotiyRoomUserList (max 3115, min 1) embeds each entry as a
 * length-delimited field 1. Writing walks the array and writes each non-null entry. Reading grows
 * the array once per run of consecutive field-1 entries, so several runs in one input are
 * appended, not replaced.
 */
package protocol.server.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface MeipaiAudienceList {

    final class Audience extends MessageNano {
        /**
         * Lazily created shared zero-length array, published through a volatile field so that a
         * thread which sees it non-null also sees the finished array.
         */
        private static volatile Audience[] _emptyArray;

        /**
         * Double-checked locking on the library's shared lock creates a single instance, which
         * then serves as the empty default for Audience arrays, as NotiyRoomUserList.clear uses
         * it.
         */
        public static Audience[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Audience[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String avatar;
        public int consumeTop;
        public int guardType;

        public Audience() {
            clear();
        }

        public Audience clear() {
            uid = 0L;
            avatar = "";
            consumeTop = 0;
            guardType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeUInt64(1, this.uid);
            }
            // avatar must not be null here, since equals is called on it; clear and readString
            // both assign non-null strings.
            if (!this.avatar.equals("")) {
                output.writeString(2, this.avatar);
            }
            if (this.consumeTop != 0) {
                output.writeUInt32(3, this.consumeTop);
            }
            if (this.guardType != 0) {
                output.writeUInt32(4, this.guardType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
            }
            if (!this.avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.avatar);
            }
            if (this.consumeTop != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.consumeTop);
            }
            if (this.guardType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.guardType);
            }
            return size;
        }

        @Override
        public Audience mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.uid = input.readUInt64();
                        break;
                    // Tag 18 is field 2 (avatar, length-delimited); 24 and 32 are fields 3 and 4
                    // as varints.
                    case 18:
                        this.avatar = input.readString();
                        break;
                    case 24:
                        this.consumeTop = input.readUInt32();
                        break;
                    case 32:
                        this.guardType = input.readUInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    final class NotiyRoomUserList extends EntMessageNano {
        public static final int max = 3115;
        public static final int min = 1;

        public Audience[] audienceList;

        public NotiyRoomUserList() {
            clear();
        }

        /**
         * The list is reset to the shared empty array, not to null, so code that reads
         * audienceList after construction sees length 0.
         */
        public NotiyRoomUserList clear() {
            audienceList = Audience.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.audienceList != null && this.audienceList.length > 0) {
                for (Audience element : this.audienceList) {
                    // Null slots are skipped, so a list with gaps serializes only its present
                    // entries and reads back shorter.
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
            if (this.audienceList != null && this.audienceList.length > 0) {
                for (Audience element : this.audienceList) {
                    if (element != null) {
                        // computeMessageSize counts the tag, the length prefix and the entry's own
                        // size, and in doing so caches that size on the entry for the later
                        // writeMessage call.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public NotiyRoomUserList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts how many field-1 entries follow back to back, this one included,
                        // without consuming them, so the array is resized once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.audienceList == null ? 0 : this.audienceList.length;
                        // Example: with 2 entries already held and a run of 3, newArray has length
                        // 5, the old 2 are copied to slots 0 and 1, and slots 2 to 4 are read.
                        Audience[] newArray = new Audience[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.audienceList, 0, newArray, 0, i);
                        }
                        // After each entry except the last, the loop reads the next tag, which is
                        // the known tag 10 of the following entry. The tag after the last entry is
                        // left for the outer loop's readTag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Audience();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Audience();
                        input.readMessage(newArray[i]);
                        this.audienceList = newArray;
                        break;
                    }
                    // Other tags are skipped; parseUnknownField returns false on an end-group tag,
                    // which ends this message.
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
