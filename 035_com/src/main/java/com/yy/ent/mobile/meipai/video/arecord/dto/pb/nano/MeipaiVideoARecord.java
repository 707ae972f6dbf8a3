/*
 * Defines one request/response message pair in the nano protobuf wire format: the request carries
 * one string and the response carries an int result and a boolean flag. Each class writes only its
 * non-default fields in writeTo, adds up the same fields in computeSerializedSize so the size
 * matches the written bytes, and reads them back by tag in mergeFrom. The superclass's part always
 * comes after the fields. Both classes share max 3107 and differ only in min (3 for the request, 4
 * for the response), which getMaxType and getMinType return wrapped as Uint32.
 */
package com.yy.ent.mobile.meipai.video.arecord.dto.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface MeipaiVideoARecord {

    final class PQueryVioARecordReq extends EntMessageNano {
        public static final int max = 3107;
        public static final int min = 3;

        public String vioClass;

        public PQueryVioARecordReq() {
            clear();
        }

        /**
         * Sets every field to its default and sets cachedSize to -1, so the next size query
         * recomputes instead of returning a stale count; the constructor calls this to initialise
         * the object.
         */
        public PQueryVioARecordReq clear() {
            vioClass = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty string is the default and is left off the wire, so a reader that finds no
            // field 1 keeps its own empty default; for "ab" the field costs 4 bytes: one tag byte,
            // one length byte and two characters.
            if (!this.vioClass.equals("")) {
                output.writeString(1, this.vioClass);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.vioClass.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.vioClass);
            }
            return size;
        }

        @Override
        public PQueryVioARecordReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until readTag returns 0 at end of input; tag 10 is field 1 with wire type
            // 2 (length-delimited). Fields are assigned without being reset first, so merging into
            // an object that was not cleared keeps old values for fields absent from the input.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.vioClass = input.readString();
                        break;
                    default:
                        // Unknown tags are skipped; a false return, which comes from an end-group
                        // tag, stops parsing and returns what was read so far.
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

    final class PQueryVioARecordResp extends EntMessageNano {
        public static final int max = 3107;
        public static final int min = 4;

        public int result;
        public boolean isAClass;

        public PQueryVioARecordResp() {
            clear();
        }

        public PQueryVioARecordResp clear() {
            result = 0;
            isAClass = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0) {
                output.writeInt32(1, this.result);
            }
            // isAClass is written only when true: tag 16 and then one byte, so true costs 2 bytes
            // and false costs none.
            if (this.isAClass) {
                output.writeBool(2, this.isAClass);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
            }
            if (this.isAClass) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.isAClass);
            }
            return size;
        }

        @Override
        public PQueryVioARecordResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 and tag 16 is field 2, both varints, matching the field
                    // numbers that writeTo uses.
                    case 8:
                        this.result = input.readInt32();
                        break;
                    case 16:
                        this.isAClass = input.readBool();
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
