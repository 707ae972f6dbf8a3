// Stand-in for the user-level business service's protocol (protobuf nano): the user's grade.
package com.yy.ent.mobile.oppo.user.level.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface UserGrade {

    final class QueryUserGradeReq extends EntMessageNano {
        public static final int max = 3105;
        public static final int min = 1;

        @Override
        public QueryUserGradeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }
    }

    final class QueryUserGradeResp extends EntMessageNano {
        public static final int max = 3105;
        public static final int min = 2;
        public String gradeName = "";
        public long currentExp;
        public long upNextGradeExp;
        public int isTopGrade;
        public long upNextGradeCrystal;
        /** The answer's result (not on the wire here: 0 = ok). */
        public Result result = new Result();

        public static final class Result {
            public int code;
            public String message = "";
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // All five fields are written even at their defaults (an empty name, zero counts),
            // where generated nano code would leave such fields out.
            output.writeString(1, gradeName);
            output.writeInt64(2, currentExp);
            output.writeInt64(3, upNextGradeExp);
            output.writeInt32(4, isTopGrade);
            output.writeInt64(5, upNextGradeCrystal);
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeStringSize(1, gradeName)
                    + CodedOutputByteBufferNano.computeInt64Size(2, currentExp)
                    + CodedOutputByteBufferNano.computeInt64Size(3, upNextGradeExp)
                    + CodedOutputByteBufferNano.computeInt32Size(4, isTopGrade)
                    + CodedOutputByteBufferNano.computeInt64Size(5, upNextGradeCrystal);
        }

        @Override
        public QueryUserGradeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: gradeName = input.readString(); break;
                    case 16: currentExp = input.readInt64(); break;
                    case 24: upNextGradeExp = input.readInt64(); break;
                    case 32: isTopGrade = input.readInt32(); break;
                    case 40: upNextGradeCrystal = input.readInt64(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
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
