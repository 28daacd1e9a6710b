/*
 * Sale state a study repository publishes for the material being played.
 */
package com.valdenix.study2.repository.audio

sealed class MaterialSellState {
    object OnSell: MaterialSellState()
    class OffSell(val idList: List<String>): MaterialSellState()
    class PackageOffSell(folderNumber: String): MaterialSellState()
}
