package de.galtator.app.search.filter.filterscreens.priceandyearofmanufacture

import kotlin.math.abs

@JvmInline
internal value class LowerPrice(override val price: Int?) : PriceStep {

    //if price step is null, then use the min one, otherwise find and use the closest available price step by map
    override fun toSliderValue(): Float =
        if (this.price == null) {
            0f
        } else {
            // The nearest entry in prices wins, and a tie keeps the first one. Empty prices
            // throws.
            stepMap[prices.minByOrNull { abs(it - this.price) }!!]!!.toFloat()
        }
}
