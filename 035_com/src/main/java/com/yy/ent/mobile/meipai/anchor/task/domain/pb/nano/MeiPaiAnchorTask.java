/*
 * Nano protobuf message carrying anchorUid (field 1, uint64) and the int32 fields type (2) and
 * level (3), with the constants max and min exposed as Uint32. writeTo emits the fields in number
 * order and skips any field equal to 0. computeSerializedSize adds sizes under the same tests.
 * mergeFrom reads tags until tag 0 ends the input.
 */
package com.yy.ent.mobile.meipai.anchor.task.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface MeiPaiAnchorTask {

    final class TaskBroadcast extends EntMessageNano {
        public static final int max = 3102;
        public static final int min = 100;

        public long anchorUid;
        public int type;
        public int level;

        public TaskBroadcast() {
            clear();
        }

        public TaskBroadcast clear() {
            anchorUid = 0L;
            type = 0;
            level = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.anchorUid != 0L) {
                output.writeUInt64(1, this.anchorUid);
            }
            if (this.type != 0) {
                // type and level use int32 encoding, so a negative value takes a full 10-byte
                // varint. level -1 adds 1 tag byte plus 10 bytes, 11 in all, while level 5 adds 2.
                output.writeInt32(2, this.type);
            }
            if (this.level != 0) {
                output.writeInt32(3, this.level);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // anchorUid is unsigned on the wire but held in a signed long. Values above
            // Long.MAX_VALUE read back as negative numbers, yet they round-trip unchanged.
            if (this.anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorUid);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            }
            if (this.level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.level);
            }
            return size;
        }

        @Override
        public TaskBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.anchorUid = input.readUInt64();
                        break;
                    // Each tag is the field number times 8 plus wire type 0: 16 for type, 24 for
                    // level.
                    case 16:
                        this.type = input.readInt32();
                        break;
                    case 24:
                        this.level = input.readInt32();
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
