/*
 * Three screen states: loading, error, or loaded with profile and brand name.
 */
package de.galtator.sellerprofile.model

sealed class SellerProfileState {
    data object Loading : SellerProfileState()
    data class Loaded(val sellerProfile: SellerProfile, val brandName: String) : SellerProfileState()
    data object Error : SellerProfileState()
}
