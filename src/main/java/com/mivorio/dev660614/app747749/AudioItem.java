/*
 * Makes an Item parcelable by writing only its name. Since Item equality goes by name alone, an
 * AudioItem read back from a parcel equals the one written.
 */
package com.mivorio.dev660614.app747749;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An Item that travels in intents, as the audio service broadcasts it.
 */
public class AudioItem extends Item implements Parcelable {
    public AudioItem(String name) {
        super(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The name is the only field written, so createFromParcel reads exactly one string back.
        out.writeString(name);
    }

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem(in.readString());
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
