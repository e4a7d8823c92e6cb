/*
 * Gives each cover URI a signature string fixed at its first request time, kept in a shared
 * in-memory map until clear() empties it.
 */
package com.jaltatia.ipc.feature.device.cache

object CoverSignatureCache {

    var uriSignatureMap = mutableMapOf<String, String>()

    @JvmStatic
    fun clear() = uriSignatureMap.clear()

    @JvmStatic
    fun signatureFor(coverUri: String): String {
        if (!uriSignatureMap.contains(coverUri)) {
            uriSignatureMap[coverUri] = System.currentTimeMillis().toString()
        }
        return uriSignatureMap[coverUri].orEmpty()
    }
}
