package com.dalveza.bhujmandir.swaminarayanpuzzle.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tile of the sliding puzzle: the board position it belongs to, and whether it is the blank.
 */
public class Tile implements Parcelable {

	public final int number;
	public final boolean blank;

	public Tile(int number, boolean blank) {
		this.number = number;
		this.blank = blank;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(number);
		dest.writeInt(blank ? 1 : 0);
	}

	public static final Creator<Tile> CREATOR = new Creator<Tile>() {
		@Override
		public Tile createFromParcel(Parcel source) {
			return new Tile(source.readInt(), source.readInt() == 1);
		}

		@Override
		public Tile[] newArray(int size) {
			return new Tile[size];
		}
	};
}
