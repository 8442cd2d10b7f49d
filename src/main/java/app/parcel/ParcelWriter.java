/*
 * Serializes and reads fields in an Android Parcel, framing each field as a length int, an id int
 * and then its payload. Writing calls startField for each field, which first closes the previous
 * field by backfilling its length into the slot that field reserved, then the caller writes the
 * values; the last field keeps length 0 until closeField is called. Reading calls skipToField,
 * which hops from header to header within [startPosition, endPosition) using those lengths and
 * stops just past the matching header, so the next read returns that field's payload.
 * createSubParcel nests another instance over the same Parcel for embedded objects.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

import androidx.collection.ArrayMap;

/**
 * 基于 Parcel 的 VersionedParcel 实现
 */
public class ParcelWriter extends VersionedParcel {

    public final Parcel parcel;
    /**
     * Maps each field id to the parcel offset of its length slot; opening the same id twice keeps
     * only the later offset.
     */
    public final SparseIntArray positions = new SparseIntArray();
    public final int startPosition;
    public final int endPosition;
    public final String indent;
    /**
     * Id of the field last opened by startField; -1 means none has been opened, so closeField does
     * nothing.
     */
    public int openFieldId = -1;
    /**
     * Offset of the next header skipToField will read; starts at startPosition and advances by
     * each field's stored length.
     */
    public int nextItemPos = 0;
    /**
     * Id from the header most recently read by skipToField; -1 until a header is read.
     */
    public int currentFieldId = -1;

    public ParcelWriter(Parcel p) {
        // Covers the data from the current position to the end of the parcel, with no indent and
        // empty method and class caches.
        this(p, p.dataPosition(), p.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(),
                new ArrayMap<String, Class>());
    }

    /**
     * 在 Parcel 的 [start, end) 范围内读写
     */
    public ParcelWriter(Parcel p, int start, int end, String indent,
            ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods,
            ArrayMap<String, Class> readableClasses) {
        super(readMethods, writeMethods, readableClasses);
        this.parcel = p;
        this.startPosition = start;
        this.endPosition = end;
        this.nextItemPos = this.startPosition;
        this.indent = indent;
    }


    /**
     * 将当前字段的长度回填到字段开头的占位处
     */
    @Override
    public void closeField() {
        if (this.openFieldId >= 0) {
            int slotPos = this.positions.get(this.openFieldId);
            int dataPos = this.parcel.dataPosition();
            this.parcel.setDataPosition(slotPos);
            // The stored length spans the header too: a field opened at 100 with two ints of data
            // ends at 116, so 16 is written at 100, and skipToField adding 16 to 100 lands on the
            // next header.
            this.parcel.writeInt(dataPos - slotPos);
            // Restores the write position so later writes append after this field.
            this.parcel.setDataPosition(dataPos);
        }
    }

    /**
     * 从当前位置开始创建一个共用同一 Parcel 的子 VersionedParcel。
     * */
    @Override
    public VersionedParcel createSubParcel() {
        // The child starts at the current data position and ends where the current field ends if
        // skipToField has read a header, otherwise at this instance's end; it shares the method
        // and class caches.
        return new ParcelWriter(
                this.parcel,
                this.parcel.dataPosition(),
                this.nextItemPos == this.startPosition ? this.endPosition : this.nextItemPos,
                this.indent + "  ",
                this.readMethods,
                this.writeMethods,
                this.readableClasses);
    }

    @Override
    public boolean readBoolean() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int len = this.parcel.readInt();
        // A length of -1 marks a null array, matching writeByteArray.
        if (len < 0) {
            return null;
        } else {
            byte[] bytes = new byte[len];
            this.parcel.readByteArray(bytes);
            return bytes;
        }
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public boolean skipToField(int fieldId) {
        while (true) {
            if (this.nextItemPos < this.endPosition) {
                // Checked before any read, so asking again for the field just found returns at
                // once without moving the parcel.
                if (this.currentFieldId == fieldId) {
                    return true;
                }
                //当前字段 id 按字符串比较已大于目标 id 时停止查找
                if (String.valueOf(this.currentFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                    // Ids are compared as text, so current 2 against target 10 stops because "2"
                    // sorts after "10"; the initial -1 sorts before any non-negative id, so the
                    // first header gets read.
                    return false;
                }
                // After these two reads the parcel sits at the start of this field's payload.
                this.parcel.setDataPosition(this.nextItemPos);
                int size = this.parcel.readInt();
                this.currentFieldId = this.parcel.readInt();
                this.nextItemPos += size;
            } else {
                // At the end of the range only the last header read can match.
                return this.currentFieldId == fieldId;
            }
        }
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // This class's loader is used to resolve the Parcelable's class.
        return this.parcel.readParcelable(ParcelWriter.class.getClassLoader());
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }

    @Override
    public void startField(int fieldId) {
        // Closing first is what backfills each field's length once the next field starts.
        closeField();
        this.openFieldId = fieldId;
        this.positions.put(fieldId, this.parcel.dataPosition());
        //字段长度占位，由 closeField 回填
        this.parcel.writeInt(0);
        this.parcel.writeInt(fieldId);
    }

    @Override
    public void writeBoolean(boolean val) {
        this.parcel.writeInt(val ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes);
        } else {
            // Writing -1 lets readByteArray tell null apart from an empty array.
            this.parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence val) {
        TextUtils.writeToParcel(val, this.parcel, 0);
    }

    @Override
    public void writeInt(int i) {
        this.parcel.writeInt(i);
    }

    @Override
    public void writeParcelable(Parcelable p) {
        this.parcel.writeParcelable(p, 0);
    }

    @Override
    public void writeString(String val) {
        this.parcel.writeString(val);
    }
}
