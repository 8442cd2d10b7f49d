package app.parcel;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * A parcel whose values are written in numbered fields (startField / closeField) and read back by
 * field number (skipToField), so readers can skip fields they do not know. readMethods,
 * writeMethods and readableClasses are reflection caches shared with every sub parcel.
 */
public abstract class VersionedParcel {
    public final ArrayMap<String, Method> readMethods;
    public final ArrayMap<String, Method> writeMethods;
    public final ArrayMap<String, Class> readableClasses;

    public VersionedParcel(ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods,
                           ArrayMap<String, Class> readableClasses) {
        this.readMethods = readMethods;
        this.writeMethods = writeMethods;
        this.readableClasses = readableClasses;
    }

    public abstract void closeField();

    public abstract VersionedParcel createSubParcel();

    public abstract boolean readBoolean();

    public abstract byte[] readByteArray();

    public abstract CharSequence readCharSequence();

    public abstract boolean skipToField(int fieldId);

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    public abstract void startField(int fieldId);

    public abstract void writeBoolean(boolean val);

    public abstract void writeByteArray(byte[] bytes);

    public abstract void writeCharSequence(CharSequence val);

    public abstract void writeInt(int i);

    public abstract void writeParcelable(Parcelable p);

    public abstract void writeString(String val);
}
