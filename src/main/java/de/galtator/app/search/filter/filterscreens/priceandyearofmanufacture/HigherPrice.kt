package de.galtator.app.search.filter.filterscreens.priceandyearofmanufacture

import kotlin.math.abs

@JvmInline
internal value class HigherPrice(override val price: Int?) : PriceStep {

    //if price step is null, then use the max one, otherwise find and use the closest available price step by map
    override fun toSliderValue(): Float =
        if (this.price == null) {
            1f
        } else {
            // Snaps to the nearest entry in prices. !! throws if prices is empty or stepMap lacks
            // it.
            stepMap[prices.minByOrNull { abs(it - this.price) }!!]!!.toFloat()
        }
}
