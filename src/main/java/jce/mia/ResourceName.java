/*
 * Carries an album name, show name, selected order, fragment flag and author as a JCE struct, at
 * tags 0 to 4 in declaration order. writeTo and readFrom must give each field the same tag,
 * because on the wire the tag, not the position, pairs a value with its field.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResourceName extends JceStruct {
	public String albumName;
	public String showName;
	public int selectedOrder;
	public boolean isFragment;
	public String author;

	public ResourceName() {
		this.albumName = "";
		this.showName = "";
		this.selectedOrder = 0;
		this.isFragment = false;
		this.author = "";
	}

	public ResourceName(String albumName, String showName, int selectedOrder,
			boolean isFragment, String author) {
		this.albumName = "";
		this.showName = "";
		this.selectedOrder = 0;
		this.isFragment = false;
		this.author = "";
		// Arguments replace the defaults as given, so a null string stays null and writeTo then
		// leaves its tag out.
		this.albumName = albumName;
		this.showName = showName;
		this.selectedOrder = selectedOrder;
		this.isFragment = isFragment;
		this.author = author;
	}

	public void writeTo(JceOutputStream stream) {
		if (this.albumName != null)
			stream.write(this.albumName, 0);
		if (this.showName != null)
			stream.write(this.showName, 1);
		stream.write(this.selectedOrder, 2);
		stream.write(this.isFragment, 3);
		if (this.author != null)
			stream.write(this.author, 4);
	}

	public void readFrom(JceInputStream stream) {
		this.albumName = stream.readString(0, false);
		this.showName = stream.readString(1, false);
		this.selectedOrder = stream
				.read(this.selectedOrder, 2, false);
		this.isFragment = stream.read(this.isFragment, 3, false);
		this.author = stream.readString(4, false);
	}
}
