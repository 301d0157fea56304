/*
 * Lists the states of a listing's auction, each with a raw value equal to its name, and sorts them
 * into running and ended.
 */
package de.galtator.app.common.data

enum class ListingAuctionState(val rawValue: String) {
	DRAFT("DRAFT"),
	CHECK("CHECK"),
	PENDING("PENDING"),
	RUNNING("RUNNING"),
	PAUSED("PAUSED"),
	CHECK_SOLD("CHECK_SOLD"),
	CHECK_AUCTIONED("CHECK_AUCTIONED"),
	SOLD("SOLD"),
	AUCTIONED("AUCTIONED"),
	NOMINPRICE("NOMINPRICE"),
	NOBIDS("NOBIDS"),
	ABORTED("ABORTED");

	fun isRunning(): Boolean {
		return this == RUNNING || this == PAUSED
	}

	fun hasEnded(): Boolean {
		// DRAFT, CHECK and PENDING fall into neither group.
		return this == CHECK_AUCTIONED || this == CHECK_SOLD || this == SOLD || this == AUCTIONED || this == NOMINPRICE || this == NOBIDS || this == ABORTED
	}
}
