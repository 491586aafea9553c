/*
 * Models entries of the app's main menu, each with title and image resource ids, selection,
 * enabled state, background and color resources, and optional nested sub-items. getMainMenuItems
 * builds the fixed top-level list and attaches getBackOfficeItems under the back office entry.
 * Items are Parcelable, and sub-items are written and read recursively with the same CREATOR.
 */
package com.misazo.drivefare.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.drivefare.R;

import java.util.ArrayList;

public class MenuItem implements Parcelable {
	private int title                       = 0;
	private int image                       = 0;
	private boolean selected                = false;
	private int background                  = 0;
	private int color                       = 0;
	private boolean enabled                 = false;
	private ArrayList<MenuItem> subItems    = new ArrayList<>();

	public MenuItem(int title, int image) {
		this.title = title;
		this.image = image;
	}

	public MenuItem(int title) {
		this.title = title;
	}

	/**
	 * Field order must match writeToParcel. Sub-items are rebuilt recursively through CREATOR, so
	 * nested menus of any depth are restored.
	 */
	protected MenuItem(Parcel in) {
		title       = in.readInt();
		image       = in.readInt();
		selected    = in.readByte() != 0;
		background  = in.readInt();
		color       = in.readInt();
		enabled     = in.readByte() != 0;
		subItems    = in.createTypedArrayList(MenuItem.CREATOR);
	}

	public int getTitle() {
		return title;
	}

	public int getImage() {
		return image;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public ArrayList<MenuItem> getSubItems() {
		return subItems;
	}

	/**
	 * Assign the sub items to the menu and set the parent background
	 */
	public void setSubItems(ArrayList<MenuItem> subItems) {
		// Keeps the passed list itself and stamps this item's current background onto every child.
		// Call setBackground before this, because a later parent background change does not reach
		// existing children. A null list throws at the loop.
		this.subItems = subItems;

		// Assign the parent background to all
		for (MenuItem it : subItems)
			it.setBackground(background);
	}

	public int getBackground() {
		return background;
	}

	public void setBackground(int background) {
		this.background = background;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 *
	 * @return Array with menu items
	 */
	public static ArrayList<MenuItem> getMainMenuItems() {
		// Seven entries in display order. Only back office gets a background, a color and
		// sub-items. The rest keep background and color 0 and are neither selected nor enabled.
		ArrayList<MenuItem> items = new ArrayList<>();

		items.add(new MenuItem(R.string.go_live, R.drawable.go_live));
		items.add(new MenuItem(R.string.schedule, R.drawable.ic_date_range_black_24dp));
		items.add(new MenuItem(R.string.available_request, R.drawable.ic_people_white_24dp));

		MenuItem backOffice = new MenuItem(R.string.back_office, R.drawable.foldersdgray);
		// Must come before setSubItems so the six back office children inherit submenu_selector as
		// their background.
		backOffice.setBackground(R.drawable.submenu_selector);
		backOffice.setColor(R.color.dark_gray);
		backOffice.setSubItems(getBackOfficeItems());

		items.add(backOffice);

		items.add(new MenuItem(R.string.share, R.drawable.megaphonedgray));
		items.add(new MenuItem(R.string.help, R.drawable.ic_help_outline_white_24dp));
		items.add(new MenuItem(R.string.settings, R.drawable.ic_settings_white_24dp));

		return items;
	}

	/**
	 *
	 * @return Array with the back office menu items
	 */
	public static ArrayList<MenuItem> getBackOfficeItems() {
		// Sub-items use the title-only constructor, so their image is 0.
		ArrayList<MenuItem> subItems = new ArrayList<>();

		subItems.add(new MenuItem(R.string.earnings));
		subItems.add(new MenuItem(R.string.all_time_usage));
		subItems.add(new MenuItem(R.string.history));
		subItems.add(new MenuItem(R.string.vehicles));
		subItems.add(new MenuItem(R.string.banking));
		subItems.add(new MenuItem(R.string.rates));

		return subItems;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(title);
		dest.writeInt(image);
		dest.writeByte((byte) (selected ? 1 : 0));
		dest.writeInt(background);
		dest.writeInt(color);
		dest.writeByte((byte) (enabled ? 1 : 0));
		// Writes the nested list with each child's own writeToParcel, matching
		// createTypedArrayList on the read side.
		dest.writeTypedList(subItems);
	}

	public static final Parcelable.Creator<MenuItem> CREATOR = new Parcelable.Creator<MenuItem>() {
		@Override
		public MenuItem createFromParcel(Parcel in) {
			return new MenuItem(in);
		}

		@Override
		public MenuItem[] newArray(int size) {
			return new MenuItem[size];
		}
	};
}
