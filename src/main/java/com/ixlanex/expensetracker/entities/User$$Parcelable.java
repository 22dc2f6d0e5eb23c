/*
 * Wraps a User for passing through an Android Parcel, writing its name, auth type and ID in that
 * fixed order. An IdentityCollection shared across one write or read pass maps each User to an
 * integer key. A repeated instance is therefore written as its key alone and read back as the same
 * object. CREATOR rebuilds the wrapper from a parcel using a fresh collection.
 */
package com.ixlanex.expensetracker.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$$Parcelable
    implements Parcelable, ParcelWrapper<User>
{

    private User user$$0;
    public static final android.os.Parcelable.Creator<User$$Parcelable> CREATOR = new android.os.Parcelable.Creator<User$$Parcelable>() {


        @Override
        public User$$Parcelable createFromParcel(Parcel parcel) {
            return new User$$Parcelable(User$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public User$$Parcelable[] newArray(int size) {
            return new User$$Parcelable[size] ;
        }

    }
    ;

    public User$$Parcelable(User user$$2) {
        user$$0 = user$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(user$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(User user$$1, Parcel parcel, int flags, IdentityCollection identity) {
        int identity$$0 = identity.getKey(user$$1);
        // A key other than -1 means this User was already written in this pass, so only its key is
        // emitted.
        if (identity$$0 != -1) {
            parcel.writeInt(identity$$0);
            return;
        } else {
            parcel.writeInt(identity.put(user$$1));
            parcel.writeString(user$$1.getUserName());
            parcel.writeString(user$$1.getAuthType());
            parcel.writeInt(user$$1.getUserId());
        }
    }

    public static User read(Parcel parcel, IdentityCollection identity) {
        int data = parcel.readInt();
        if (identity.containsKey(data)) {
            // A reserved key belongs to a User that is still being built, which means an instance
            // loop.
            if (identity.isReserved(data)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((User) identity.get(data));
        }
        User per;
        int idx = identity.reserve();

        per = new User();

        identity.put(idx, per);
        // Reads must follow the order that write used: name, auth type, then ID.
        per.setUserName(parcel.readString());
        per.setAuthType(parcel.readString());
        per.setUserId(parcel.readInt());
        identity.put(data, per);
        return per;
    }

    @Override
    public User getParcel() {
        return user$$0;
    }

}
