/*
 * Checks the Parceler-generated User$$Parcelable against an android.os.Parcel under Robolectric. A
 * user must round-trip with all its fields. The static write and read, which take an
 * IdentityCollection, must keep object identity.
 */
package com.ixlanex.expensetracker.entities;

import static org.junit.Assert.*;

import android.os.Parcel;

import com.ixlanex.expensetracker.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.IdentityCollection;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserParcelTest {
    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void userParcelsWithItsFields() {
        User user = new User("Ann", "google");
        user.setUserId(7);
        Parcel parcel = Parcel.obtain();
        new User$$Parcelable(user).writeToParcel(parcel, 0);
        // Reading starts at the current position, so the parcel is rewound after writing.
        parcel.setDataPosition(0);
        User back = User$$Parcelable.CREATOR.createFromParcel(parcel).getParcel();
        assertEquals("Ann", back.getUserName());
        assertEquals("google", back.getAuthType());
        assertEquals(7, back.getUserId());
        parcel.recycle();
    }

    @Test
    public void userWrittenTwiceComesBackAsOneInstance() {
        User user = new User("Bob", "guest");
        Parcel parcel = Parcel.obtain();
        IdentityCollection written = new IdentityCollection();
        // Both writes share one IdentityCollection, so the second write records a reference to the
        // instance already written.
        User$$Parcelable.write(user, parcel, 0, written);
        User$$Parcelable.write(user, parcel, 0, written);
        parcel.setDataPosition(0);
        IdentityCollection read = new IdentityCollection();
        User first = User$$Parcelable.read(parcel, read);
        // Reads that share one collection return the same object for both entries, and a final
        // position equal to dataSize shows both entries were consumed.
        assertSame(first, User$$Parcelable.read(parcel, read));
        assertEquals("Bob", first.getUserName());
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
    }
}
