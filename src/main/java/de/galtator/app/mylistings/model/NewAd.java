/*
 * Holds the draft of a machine listing being created: category ids, per-language machine type and
 * description maps, prices with currency and flags, location and coordinates, and lists of images,
 * videos and image URLs. It is Parcelable, so writeToParcel flattens it and the Parcel
 * constructor, reached through CREATOR, rebuilds it. These two must handle the same fields in the
 * same order, because a Parcel carries no field names. cloneAd fills the object from an
 * EditableAd, and the getters hand out the live maps and lists, so changes made through them
 * change this object.
 */
package de.galtator.app.mylistings.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NewAd implements Parcelable {
    /**
     * The category ids start at -1 rather than null, so a fresh object writes each of them as
     * presence byte 1 followed by the long -1. A null id only comes from a setter, from cloneAd,
     * or from a parcel whose presence byte was 0.
     */
    private Long category1Id = -1L,
            category2Id = -1L,
            category3Id = -1L,
            categoryLeafId = -1L;
    /**
     * Keys are the culture strings passed to setMachineTypeForLanguage, and each key holds one
     * text. The description map below works the same way through setDescriptionForLanguage.
     */
    private HashMap<String, String> machineType = new HashMap<>();
    private HashMap<String, String> description = new HashMap<>();
    private String manufacturer = null,
            model = null,
            price = null,
            priceCurrency = null,
            yearOfManufacture = null,
            machineNumber = null,
            operatingHours = null,
            condition = null;
    /**
     * These flags are boxed, so besides true and false they can be null, and the parcel format
     * keeps all three states apart.
     */
    private Boolean priceNegotiable = false,
            priceVATNotIncluded = false;
    private String tradePrice = null,
            tradePriceCurrency = null;
    private Boolean tradePriceNegotiable = false,
            tradePriceVATNotIncluded = false,
            forRent = false;
    /**
     * Defaults to 12 until a setter or cloneAd replaces it, and it can become null that way.
     */
    private Long durationInMonths = 12L;
    private String internalId = null,
            location = null;
    /**
     * Null means no coordinates are known, and the parcel then stores only a single zero byte for
     * each.
     */
    private Double latitude = null,
            longitude = null;
    private String countryIso2 = null,
            ort = null;
    /**
     * All three lists start empty rather than null, so addImage, addVideo and addImageURL work on
     * a freshly built object.
     */
    private ArrayList<String> images = new ArrayList<>(),
            videos = new ArrayList<>(),
            imageURLs = new ArrayList<>();
    /**
     * This field is neither written to nor read from the parcel, so an object rebuilt from a
     * parcel keeps this default.
     */
    private String inseratType = "standard";

    public NewAd() {}
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one side
     * but not the other, or in a different position, shifts every later read and corrupts the rest
     * of the object.
     */
    protected NewAd(Parcel in) {
        // Presence byte: 0 means the value was null and nothing follows, anything else means a
        // long follows.
        if (in.readByte() == 0) {
            category1Id = null;
        } else {
            category1Id = in.readLong();
        }
        if (in.readByte() == 0) {
            category2Id = null;
        } else {
            category2Id = in.readLong();
        }
        if (in.readByte() == 0) {
            category3Id = null;
        } else {
            category3Id = in.readLong();
        }
        if (in.readByte() == 0) {
            categoryLeafId = null;
        } else {
            categoryLeafId = in.readLong();
        }
        // Each map arrives as its entry count followed by that many key/value pairs, and the count
        // also sizes the new HashMap.
        int size = in.readInt();
        machineType = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            // readValue reads back the type tag that writeValue wrote, so a null text stored under
            // a language survives the round trip.
            String value = (String) in.readValue(String.class.getClassLoader());
            machineType.put(key, value);
        }
        size = in.readInt();
        description = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = (String) in.readValue(String.class.getClassLoader());
            description.put(key, value);
        }
        manufacturer = in.readString();
        model = in.readString();
        price = in.readString();
        priceCurrency = in.readString();
        yearOfManufacture = in.readString();
        machineNumber = in.readString();
        operatingHours = in.readString();
        condition = in.readString();
        // Three-state byte: 0 becomes null, 1 becomes true, and any other value becomes false. For
        // example, a stored false is written as 2, and 2 == 1 evaluates to false.
        byte tmpPriceNegotiable = in.readByte();
        priceNegotiable = tmpPriceNegotiable == 0 ? null : tmpPriceNegotiable == 1;
        byte tmpPriceVATNotIncluded = in.readByte();
        priceVATNotIncluded = tmpPriceVATNotIncluded == 0 ? null : tmpPriceVATNotIncluded == 1;
        tradePrice = in.readString();
        tradePriceCurrency = in.readString();
        byte tmpTradePriceNegotiable = in.readByte();
        tradePriceNegotiable = tmpTradePriceNegotiable == 0 ? null : tmpTradePriceNegotiable == 1;
        byte tmpTradePriceVATNotIncluded = in.readByte();
        tradePriceVATNotIncluded = tmpTradePriceVATNotIncluded == 0 ? null : tmpTradePriceVATNotIncluded == 1;
        byte tmpForRent = in.readByte();
        forRent = tmpForRent == 0 ? null : tmpForRent == 1;
        if (in.readByte() == 0) {
            durationInMonths = null;
        } else {
            durationInMonths = in.readLong();
        }
        internalId = in.readString();
        location = in.readString();
        // Coordinates use the same presence-byte scheme as the category ids, followed by a double
        // instead of a long.
        if (in.readByte() == 0) {
            latitude = null;
        } else {
            latitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            longitude = null;
        } else {
            longitude = in.readDouble();
        }
        countryIso2 = in.readString();
        ort = in.readString();
        // Each list is rebuilt as a new ArrayList from what writeStringList wrote, in the same
        // element order.
        images = in.createStringArrayList();
        videos = in.createStringArrayList();
        imageURLs = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (category1Id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(category1Id);
        }
        if (category2Id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(category2Id);
        }
        if (category3Id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(category3Id);
        }
        if (categoryLeafId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(categoryLeafId);
        }
        // HashMap iteration order is not fixed, but the reader puts each pair back into a map, so
        // the order of entries does not matter; only the count must match the number of pairs
        // written.
        dest.writeInt(machineType.size());
        for (Map.Entry<String, String> entry : machineType.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeValue(entry.getValue());
        }
        dest.writeInt(description.size());
        for (Map.Entry<String, String> entry : description.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeValue(entry.getValue());
        }
        dest.writeString(manufacturer);
        dest.writeString(model);
        dest.writeString(price);
        dest.writeString(priceCurrency);
        dest.writeString(yearOfManufacture);
        dest.writeString(machineNumber);
        dest.writeString(operatingHours);
        dest.writeString(condition);
        // Null is written as 0, true as 1 and false as 2. Writing false as 0 would make the reader
        // restore it as null.
        dest.writeByte((byte) (priceNegotiable == null ? 0 : priceNegotiable ? 1 : 2));
        dest.writeByte((byte) (priceVATNotIncluded == null ? 0 : priceVATNotIncluded ? 1 : 2));
        dest.writeString(tradePrice);
        dest.writeString(tradePriceCurrency);
        dest.writeByte((byte) (tradePriceNegotiable == null ? 0 : tradePriceNegotiable ? 1 : 2));
        dest.writeByte((byte) (tradePriceVATNotIncluded == null ? 0 : tradePriceVATNotIncluded ? 1 : 2));
        dest.writeByte((byte) (forRent == null ? 0 : forRent ? 1 : 2));
        if (durationInMonths == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(durationInMonths);
        }
        dest.writeString(internalId);
        dest.writeString(location);
        if (latitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(latitude);
        }
        if (longitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(longitude);
        }
        dest.writeString(countryIso2);
        dest.writeString(ort);
        dest.writeStringList(images);
        dest.writeStringList(videos);
        dest.writeStringList(imageURLs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR field to turn a parcel back into a NewAd.
     * createFromParcel delegates to the protected constructor, and newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<NewAd> CREATOR = new Creator<NewAd>() {
        @Override
        public NewAd createFromParcel(Parcel in) {
            return new NewAd(in);
        }

        @Override
        public NewAd[] newArray(int size) {
            return new NewAd[size];
        }
    };

    public String getManufacturer() {
        return this.manufacturer;
    }
    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }
    public String getModel() {
        return this.model;
    }
    public void setModel(String model) {
        this.model = model;
    }
    public String getPrice() {
        return this.price;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public String getPriceCurrency() {
        return this.priceCurrency;
    }
    public void setPriceCurrency(String priceCurrency) {
        this.priceCurrency = priceCurrency;
    }
    public Boolean getPriceNegotiable() {
        return this.priceNegotiable;
    }
    public void setPriceNegotiable(Boolean priceNegotiable) {
        this.priceNegotiable = priceNegotiable;
    }
    public Boolean getPriceVATNotIncluded() {
        return this.priceVATNotIncluded;
    }
    public void setPriceVATNotIncluded(Boolean priceVATNotIncluded) {
        this.priceVATNotIncluded = priceVATNotIncluded;
    }
    public String getTradePrice() {
        return this.tradePrice;
    }
    public void setTradePrice(String tradePrice) {
        this.tradePrice = tradePrice;
    }
    public String getTradePriceCurrency() {
        return this.tradePriceCurrency;
    }
    public void setTradePriceCurrency(String tradePriceCurrency) {
        this.tradePriceCurrency = tradePriceCurrency;
    }
    public Boolean getTradePriceNegotiable() {
        return this.tradePriceNegotiable;
    }
    public void setTradePriceNegotiable(Boolean tradePriceNegotiable) {
        this.tradePriceNegotiable = tradePriceNegotiable;
    }
    public Boolean getTradePriceVATNotIncluded() {
        return this.tradePriceVATNotIncluded;
    }
    public void setTradePriceVATNotIncluded(Boolean tradePriceVATNotIncluded) {
        this.tradePriceVATNotIncluded = tradePriceVATNotIncluded;
    }
    public String getInseratType() {
        return this.inseratType;
    }
    // The ad type stays at its default and is not changed here.
    public void setInseratType(String inseratType) {
    }
    public Long getCategory1Id() {
        return this.category1Id;
    }
    public void setCategory1Id(Long category1Id) {
        this.category1Id = category1Id;
    }
    public Long getCategory2Id() {
        return this.category2Id;
    }
    public void setCategory2Id(Long category2Id) {
        this.category2Id = category2Id;
    }
    public Long getCategory3Id() {
        return this.category3Id;
    }
    public void setCategory3Id(Long category3Id) {
        this.category3Id = category3Id;
    }
    public Long getCategoryLeafId() {
        return this.categoryLeafId;
    }
    public void setCategoryLeafId(Long categoryLeafId) {
        this.categoryLeafId = categoryLeafId;
    }
    /**
     * Returns the map itself rather than a copy, so callers that modify it change this ad
     * directly.
     */
    public HashMap<String, String> getMachineType() {
        return this.machineType;
    }
    public void setMachineType(HashMap<String, String> machineType) {
        this.machineType = machineType;
    }
    /**
     * Stores the text under the given culture key and replaces any earlier text for the same
     * culture.
     */
    public void setMachineTypeForLanguage(String culture, String machineType) {
        this.machineType.put(culture, machineType);
    }
    public HashMap<String, String> getDescription() {
        return this.description;
    }
    public void setDescription(HashMap<String, String> description) {
        this.description = description;
    }
    public void setDescriptionForLanguage(String culture, String description) {
        this.description.put(culture, description);
    }
    public String getYearOfManufacture() {
        return this.yearOfManufacture;
    }
    public void setYearOfManufacture(String yearOfManufacture) {
        this.yearOfManufacture = yearOfManufacture;
    }
    public String getMachineNumber() {
        return this.machineNumber;
    }
    public void setMachineNumber(String machineNumber) {
        this.machineNumber = machineNumber;
    }
    public String getOperatingHours() {
        return this.operatingHours;
    }
    public void setOperatingHours(String operatingHours) {
        this.operatingHours = operatingHours;
    }
    public String getCondition() {
        return this.condition;
    }
    public void setCondition(String condition) {
        this.condition = condition;
    }
    public String getLocation() {
        return this.location;
    }
    public void setLocation(String location) {
        this.location = location;
    }
    public Double getLatitude() {
        return this.latitude;
    }
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
    public Double getLongitude() {
        return this.longitude;
    }
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
    public String getCountryIso2() {
        return this.countryIso2;
    }
    public void setCountryIso2(String countryIso2) {
        this.countryIso2 = countryIso2;
    }
    public String getOrt() {
        return this.ort;
    }
    public void setOrt(String ort) {
        this.ort = ort;
    }
    /**
     * Returns the live list, the same one that addImage, removeImagePosition, replaceImagePosition
     * and reorderImages modify.
     */
    public ArrayList<String> getImages() {
        return this.images;
    }
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
    public void addImage(String photo) {
        this.images.add(photo);
    }
    /**
     * Removes by index through List.remove(int), shifting later entries down by one. The position
     * must lie between 0 and size-1, or an IndexOutOfBoundsException is thrown.
     */
    public void removeImagePosition(int position) {
        this.images.remove(position);
    }
    /**
     * List.set only replaces an existing slot, so it cannot append; the position must already
     * exist.
     */
    public void replaceImagePosition(String photo, int position) {
        this.images.set(position, photo);
    }
    /**
     * Collections.swap exchanges just the two positions and does not shift the entries between
     * them. For example, [a, b, c] with fromPosition 0 and toPosition 2 becomes [c, b, a], not [b,
     * c, a].
     */
    public void reorderImages(int fromPosition, int toPosition) {
        Collections.swap(this.images, fromPosition, toPosition);
    }
    public void setVideos(ArrayList<String> videos) {
        this.videos = videos;
    }
    public ArrayList<String> getVideos() {
        return videos;
    }
    public void addVideo(String url) {
        this.videos.add(url);
    }
    /**
     * Removes by index in the same way as removeImagePosition, with the same bounds rule.
     */
    public void removeVideoPosition(int position) {
        this.videos.remove(position);
    }
    public ArrayList<String> getImageURLs() {
        return imageURLs;
    }
    public void setImageURLs(ArrayList<String> imageURLs) {
        this.imageURLs = imageURLs;
    }
    /**
     * The image URLs are kept apart from images, and this class offers only adding and whole-list
     * replacement for them.
     */
    public void addImageURL(String url) {
        this.imageURLs.add(url);
    }
    public Boolean getForRent() {
        return this.forRent;
    }
    public void setForRent(Boolean forRent) {
        this.forRent = forRent;
    }
    public Long getDurationInMonths() {
        return this.durationInMonths;
    }
    public void setDurationInMonths(Long durationInMonths) {
        this.durationInMonths = durationInMonths;
    }
    public String getInternalId() {
        return this.internalId;
    }
    public void setInternalId(String internalId) {
        this.internalId = internalId;
    }

    /**
     * Overwrites every field except inseratType with the values returned by the EditableAd
     * getters. The maps and lists are assigned exactly as those getters return them, and no copy
     * is made here.
     */
    public void cloneAd(EditableAd ead) {
        category1Id = ead.getCategory1Id();
        category2Id = ead.getCategory2Id();
        category3Id = ead.getCategory3Id();
        categoryLeafId = ead.getCategoryLeafId();
        condition = ead.getCondition();
        countryIso2 = ead.getCountryIso2();
        description = ead.getDescription();
        durationInMonths = ead.getDurationInMonths();
        forRent = ead.getForRent();
        images = ead.getImages();
        internalId = ead.getInternalId();
        // A NaN coordinate becomes null, so the parcel writes it as absent and getLatitude or
        // getLongitude reports no value instead of NaN.
        latitude = ead.getLatitude().isNaN() ? null : ead.getLatitude();
        longitude = ead.getLongitude().isNaN() ? null : ead.getLongitude();
        location = ead.getLocation();
        machineNumber = ead.getMachineNumber();
        machineType = ead.getMachineType();
        manufacturer = ead.getManufacturer();
        model = ead.getModel();
        operatingHours = ead.getOperatingHours();
        ort = ead.getOrt();
        price = ead.getPrice();
        condition = ead.getCondition();
        priceCurrency = ead.getPriceCurrency();
        priceNegotiable = ead.getPriceNegotiable();
        priceVATNotIncluded = ead.getPriceVATNotIncluded();
        tradePrice = ead.getTradePrice();
        tradePriceCurrency = ead.getTradePriceCurrency();
        tradePriceNegotiable = ead.getTradePriceNegotiable();
        tradePriceVATNotIncluded = ead.getTradePriceVATNotIncluded();
        videos = ead.getVideos();
        yearOfManufacture = ead.getYearOfManufacture();
    }
}
