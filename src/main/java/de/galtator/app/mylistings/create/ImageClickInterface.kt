package de.galtator.app.mylistings.create

/**
 * Told which cell of an image grid was tapped; cells past the images report their slot too.
 */
interface ImageClickInterface {
    fun onImageClick(position: Int)
}
