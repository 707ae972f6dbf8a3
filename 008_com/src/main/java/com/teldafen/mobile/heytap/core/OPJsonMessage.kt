/*
 * Base for ent messages whose body is a single JSON string in protobuf field 1. Subclasses only
 * choose the max and min type numbers, and the serialize, size and parse methods all work on
 * message.
 */
package com.teldafen.mobile.heytap.core

import com.google.protobuf.nano.CodedInputByteBufferNano
import com.google.protobuf.nano.CodedOutputByteBufferNano
import com.google.protobuf.nano.WireFormatNano
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ent.protos.EntMessageNano

/**
 * OPPO 业务服务的 ent 消息：消息体是一段 json（字段 1）。
 */
abstract class OPJsonMessage(private val max: Int, private val min: Int) : EntMessageNano() {
    /**
     * Defaults to empty rather than null, so writeTo and computeSerializedSize always have a
     * string.
     */
    var message: String = ""

    override fun writeTo(output: CodedOutputByteBufferNano) {
        // The string is written even when empty, so an empty message still produces a field-1
        // entry.
        output.writeString(1, message)
    }

    override fun computeSerializedSize(): Int = CodedOutputByteBufferNano.computeStringSize(1, message)

    /**
     * Reads tags until the stream ends, keeping the last field-1 string and skipping every other
     * field.
     */
    override fun mergeFrom(input: CodedInputByteBufferNano): OPJsonMessage {
        while (true) {
            val tag = input.readTag()
            when {
                // Tag 0 marks the end of input.
                tag == 0 -> return this
                // Tag 10 is field 1 with the length-delimited wire type, that is (1 << 3) | 2.
                tag == 10 -> message = input.readString()
                // When parseUnknownField reports it cannot skip the field, parsing stops and
                // returns what has been read so far.
                !WireFormatNano.parseUnknownField(input, tag) -> return this
            }
        }
    }

    /**
     * The max and min numbers are converted to Uint32 for the ent layer.
     */
    override fun getMaxType(): Uint32 = Uint32.toUInt(max)

    override fun getMinType(): Uint32 = Uint32.toUInt(min)

    override fun toString(): String = "${javaClass.simpleName}(message=$message)"
}
