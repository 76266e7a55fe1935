/*
 * Two helpers that turn a string into lowercase hex. One hashes it with SHA-256 first, and the
 * other encodes each character's byte directly.
 */
package com.almerix.toptoon.crypto

import java.security.MessageDigest
import java.util.Locale

/**
 * 해시 및 헥스 문자열 변환 유틸.
 */
class CryptoUtils {
    companion object {
        /**
         * Hashes the UTF-8 bytes, which is Kotlin's `toByteArray` default. The 32-byte digest
         * becomes 64 lowercase hex characters.
         */
        fun sha256Hex(input: String): String {
            val md = MessageDigest.getInstance("SHA-256")
            val hash = md.digest(input.toByteArray())
            var result = ""
            for (i in hash) {
                val hex = String.format("%02x", i)
                result += hex
            }
            return result
        }

        /**
         * Encodes each character as two hex digits, so "ab" gives "6162" and "" gives "".
         */
        fun toLowerHex(input: String): String {
            var result = ""
            for (i in input.indices) {
                val hex = String.format("%02X", input[i].toByte())
                result += hex
            }
            return result.lowercase(Locale.ROOT)
        }
    }
}
