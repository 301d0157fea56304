/*
 * Lists every kind of seal and pairs each one with a drawable id and a string id. The two fields
 * match the iconRes and sealText parameters of Seal once the string id is resolved to text.
 * Entries come in three groups: countries, regions, and seals about the inquiry or contact.
 */
package de.galtator.app.inquiry.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import de.galtator.app.R

/**
 * Both fields are plain resource ids. The annotations let lint check that only drawable or string
 * ids are passed to each. Declaration order sets each entry's ordinal and its place in values(),
 * so reordering or inserting entries changes any ordinal-based logic, and renaming one breaks any
 * lookup by name through valueOf.
 */
enum class SealType(@DrawableRes val imageResource: Int, @StringRes val sealTextResource: Int) {
  /**
   * Every COUNTRY_ entry uses the same seal_inquiry_from string, so only the drawable tells
   * countries apart in the seal. Any country name in the text would have to come from wherever
   * this string is resolved or formatted.
   */
  COUNTRY_AT(R.drawable.seal_inquiry_at, R.string.seal_inquiry_from),
  COUNTRY_AU(R.drawable.seal_inquiry_australia, R.string.seal_inquiry_from),
  COUNTRY_BA(R.drawable.seal_inquiry_ba, R.string.seal_inquiry_from),
  COUNTRY_BE(R.drawable.seal_inquiry_be, R.string.seal_inquiry_from),
  COUNTRY_BG(R.drawable.seal_inquiry_bg, R.string.seal_inquiry_from),
  COUNTRY_CH(R.drawable.seal_inquiry_ch, R.string.seal_inquiry_from),
  COUNTRY_CZ(R.drawable.seal_inquiry_cz, R.string.seal_inquiry_from),
  COUNTRY_DE(R.drawable.seal_inquiry_de, R.string.seal_inquiry_from),
  COUNTRY_DK(R.drawable.seal_inquiry_dk, R.string.seal_inquiry_from),
  COUNTRY_ES(R.drawable.seal_inquiry_es, R.string.seal_inquiry_from),
  COUNTRY_FR(R.drawable.seal_inquiry_fr, R.string.seal_inquiry_from),
  COUNTRY_GB(R.drawable.seal_inquiry_gb, R.string.seal_inquiry_from),
  COUNTRY_GR(R.drawable.seal_inquiry_gr, R.string.seal_inquiry_from),
  COUNTRY_HR(R.drawable.seal_inquiry_hr, R.string.seal_inquiry_from),
  COUNTRY_HU(R.drawable.seal_inquiry_hu, R.string.seal_inquiry_from),
  COUNTRY_IE(R.drawable.seal_inquiry_ie, R.string.seal_inquiry_from),
  COUNTRY_IN(R.drawable.seal_inquiry_in, R.string.seal_inquiry_from),
  COUNTRY_IT(R.drawable.seal_inquiry_it, R.string.seal_inquiry_from),
  COUNTRY_LT(R.drawable.seal_inquiry_lt, R.string.seal_inquiry_from),
  COUNTRY_NL(R.drawable.seal_inquiry_nl, R.string.seal_inquiry_from),
  COUNTRY_NO(R.drawable.seal_inquiry_no, R.string.seal_inquiry_from),
  COUNTRY_PL(R.drawable.seal_inquiry_pl, R.string.seal_inquiry_from),
  COUNTRY_PT(R.drawable.seal_inquiry_pt, R.string.seal_inquiry_from),
  COUNTRY_RO(R.drawable.seal_inquiry_ro, R.string.seal_inquiry_from),
  COUNTRY_RS(R.drawable.seal_inquiry_rs, R.string.seal_inquiry_from),
  COUNTRY_SE(R.drawable.seal_inquiry_se, R.string.seal_inquiry_from),
  COUNTRY_SI(R.drawable.seal_inquiry_si, R.string.seal_inquiry_from),
  COUNTRY_SK(R.drawable.seal_inquiry_sk, R.string.seal_inquiry_from),
  COUNTRY_TR(R.drawable.seal_inquiry_tr, R.string.seal_inquiry_from),
  COUNTRY_UA(R.drawable.seal_inquiry_ua, R.string.seal_inquiry_from),
  COUNTRY_US(R.drawable.seal_inquiry_us, R.string.seal_inquiry_from),

  /**
   * Unlike the countries, each region entry has its own string as well as its own drawable.
   */
  REGION_AFRICA(R.drawable.seal_inquiry_africa, R.string.seal_inquiry_africa),
  REGION_ASIA(R.drawable.seal_inquiry_asia, R.string.seal_inquiry_asia),
  REGION_EUROPE(R.drawable.seal_inquiry_europe, R.string.seal_inquiry_europe),
  REGION_NORTH_AMERICA(R.drawable.seal_inquiry_north_america, R.string.seal_inquiry_north_america),
  REGION_SOUTH_AMERICA(R.drawable.seal_inquiry_south_america, R.string.seal_inquiry_south_america),

  /**
   * Each of the remaining entries has its own drawable and its own string. Some string names
   * differ from the entry name, for example BOOKMARKED uses seal_listing_saved and NEW_CONTACT
   * uses seal_new_customer, so search by resource name when tracing a text.
   */
  BOOKMARKED(R.drawable.seal_bookmarked, R.string.seal_listing_saved),
  CHECKED_INQUIRY(R.drawable.seal_checked_inquiry, R.string.seal_checked_inquiry),
  COMPANY(R.drawable.seal_company, R.string.seal_company_specified),
  COMPANY_DOMAIN(R.drawable.seal_company_domain, R.string.seal_own_domain),
  COMPLETE_INFO(R.drawable.seal_complete_info, R.string.seal_complete_info),
  COMPLETE_CONTACT_INFO(R.drawable.seal_complete_contact_info, R.string.seal_full_contact_details),
  CUSTOM_MESSAGE(R.drawable.seal_custom_message, R.string.seal_custom_message),
  EMAIL_VERIFIED(R.drawable.seal_email_verified, R.string.seal_verified_mail),
  /**
   * Each verified entry has a separate _CONFIRMED entry with its own image and text. Showing the
   * confirmed state means choosing the other entry; neither entry has a flag for it.
   */
  EMAIL_VERIFIED_CONFIRMED(
      R.drawable.seal_email_verified_confirmed, R.string.seal_confirmed_verified_mail),
  LOCATION(R.drawable.seal_location, R.string.seal_location_specified),
  MOBILE_VERIFIED(R.drawable.seal_mobile_verified, R.string.seal_mobile_verified),
  MOBILE_VERIFIED_CONFIRMED(
      R.drawable.seal_mobile_verified_confirmed, R.string.seal_mobile_verified_confirmed),
  NEW_CONTACT(R.drawable.seal_new_contact, R.string.seal_new_customer),
  PHONE(R.drawable.seal_phone, R.string.seal_phone_specified),
  PHONE_VERIFIED(R.drawable.seal_phone_verified, R.string.seal_phone_verified),
  PHONE_VERIFIED_CONFIRMED(
      R.drawable.seal_phone_verified_confirmed, R.string.seal_phone_verified_confirmed),
  WHATSAPP_VERIFIED(R.drawable.seal_whatsapp_verified, R.string.seal_whatsapp_verified),
  WHATSAPP_VERIFIED_CONFIRMED(
      R.drawable.seal_whatsapp_verified_confirmed, R.string.seal_whatsapp_verified_confirmed),
}
