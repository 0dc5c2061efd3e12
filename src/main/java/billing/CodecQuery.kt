/*
 * Holds a query string for StatementQuery callers and binds no parameters; parseCodec builds one
 * from a codec string derived from two header bytes.
 */
package billing

import db.ChannelFilterLink
import db.StatementQuery
import parser.ByteBuffer2

class CodecQuery : StatementQuery {
    lateinit var text: String

    constructor(query: String) {
        this.text = query
    }

    constructor(codecs: String, flag: Boolean) {
        text = codecs
    }

    /**
     * The no-argument constructor leaves text unset, so text must be assigned before query is
     * read.
     */
    constructor()

    override val query: String
        get() = text

    /**
     * There are no placeholders to fill, so binding does nothing.
     */
    override fun bindStatement(statement: ChannelFilterLink) {
    }

    companion object {
        // Builds a codec string from the profile and level packed into two header bytes.
        @JvmStatic
        fun parseCodec(data: ByteBuffer2): CodecQuery? {
            data.skipBytes(2)
            val firstByte = data.readUnsignedByte()
            val secondByte = data.readUnsignedByte()
            // For example, bytes 0x11 and 0x08 give profile 8 and level (1 shl 5) or 1 = 33, which
            // yields "hev1.08.33".
            val profileIdc = firstByte shr 1
            val levelIdc = (firstByte and 1 shl 5) or (secondByte shr 3 and 0x1f)
            val codecPrefix: String?
            codecPrefix = when (profileIdc) {
                4, 5, 7 -> "dvhe"
                8 -> "hev1"
                9 -> "avc3"
                else -> return null
            }
            // The profile always gets a ".0" prefix and levels below 10 a leading zero, so profile
            // 9 with level 5 gives "avc3.09.05".
            return CodecQuery(codecPrefix + ".0" + profileIdc + if (levelIdc >= 10) ".$levelIdc" else ".0$levelIdc", false)
        }
    }
}
