/*
 * Defines a request and response pair of nano protobuf messages. The request carries an optional
 * string-to-string map, and the response carries an unsigned result code and a boolean flag. Each
 * message writes only fields that differ from their defaults, computes a size under the same
 * conditions, and parses by looping over tags until input ends. Both classes report max 1040
 * through getMaxType, while getMinType gives 3 for the request and 4 for the response.
 */
package com.yy.ent.mobile.activitytemplate.dto.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Map;

public interface QueryUserLogo {

    final class QueryUserLogoReq extends EntMessageNano {
        /**
         * The max/min pair is exposed as Uint32 by getMaxType and getMinType; only min differs
         * from the response class.
         */
        public static final int max = 1040;
        public static final int min = 3;
        public static final int none = 0;

        public Map<String, String> extend;

        /**
         * One zero-length array is shared and created lazily under double-checked locking. The
         * field is volatile so other threads see the reference only after it is fully published.
         */
        private static volatile QueryUserLogoReq[] _emptyArray;

        public static QueryUserLogoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserLogoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryUserLogoReq() {
            // Routing construction through clear keeps the starting state identical to a reset
            // instance.
            clear();
        }

        public QueryUserLogoReq clear() {
            extend = null;
            // Setting -1 marks the cached serialized size as unknown, so it is recomputed after
            // fields change.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null map writes nothing. Each entry is written under field 1, with string key and
            // value.
            if (this.extend != null) {
                 // key and value are both strings (type 9)
                 InternalNano.serializeMapField(output, extend, 1, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (extend != null) {
                // This uses the same null check and field numbers as writeTo so the computed size
                // matches the bytes written.
                size += InternalNano.computeMapFieldSize(extend, 1, 9, 9);
            }
            return size;
        }

        @Override
        public QueryUserLogoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory factory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2). Inside
                    // each entry, the key uses tag 10 and the value uses tag 18 (2 << 3 | 2). Each
                    // entry is merged into the existing map, which may be null at first.
                    case 10:
                        this.extend = InternalNano.mergeMapEntry(input, extend,
                                   factory,
                                   9,
                                   9, null,
                                   10, 18);
                        break;
                    default:
                        // Unknown fields are skipped. Parsing stops early only when the skip
                        // helper returns false, as it does on an end-group tag.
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

        @Override
        public String toString() {
            String clazzName = super.toString();
            // If the superclass gives a null or empty string, the class name is used instead.
            if (clazzName == null || clazzName.isEmpty()) {
                clazzName = "QueryUserLogoReq";
            }
            return clazzName;
        }
    }

    final class QueryUserLogoResp extends EntMessageNano {
        public static final int max = 1040;
        public static final int min = 4;
        public static final int none = 0;

        public int result;
        public boolean isDefault;

        private static volatile QueryUserLogoResp[] _emptyArray;

        public static QueryUserLogoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserLogoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryUserLogoResp() {
            clear();
        }

        public QueryUserLogoResp clear() {
            result = 0;
            isDefault = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero result is omitted. A reader then keeps the 0 that clear set, so the round
            // trip still holds.
            if(this.result != 0){
               output.writeUInt32(1, this.result) ;
            }
            // False is the default, so only true is written, as field 2.
            if(this.isDefault){
               output.writeBool(2, this.isDefault) ;
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.result != 0){
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result) ;
            }
            if(this.isDefault){
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.isDefault) ;
            }
            return size;
        }

        @Override
        public QueryUserLogoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint (1 << 3 | 0). Tag 16 is field 2 as a varint (2
                    // << 3 | 0).
                    case 8:
                        this.result = input.readUInt32();
                        break;
                    case 16:
                        this.isDefault = input.readBool();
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
            // It returns 4 here, against 3 in the request, with the same max of 1040.
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            String clazzName = super.toString();
            if (clazzName == null || clazzName.isEmpty()) {
                clazzName = "QueryUserLogoResp";
            }
            return clazzName;
        }
    }

}
