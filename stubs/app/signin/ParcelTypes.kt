// Stand-ins for Play services auth's parcel types under renamed names: each keeps the fields its
// creator reads and writes them back in that layout (ParcelRecord).
@file:Suppress("UNCHECKED_CAST")

package app.signin

import android.app.PendingIntent
import android.os.Parcelable
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import app.parcel2.MultiTypeCreator
import java.util.ArrayList
import parcelutil.ParcelRecord

/** Read by MultiTypeCreator default kind. */
class AltCompositePayload(
    @JvmField val listener: BankListener?,
    @JvmField val text: String?,
    @JvmField val number: Int
) :
    ParcelRecord(intArrayOf(1, 2, 3), listener, text, number) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(-1) as Parcelable.Creator<AltCompositePayload>
    }
}

/** Read by MultiTypeCreator kind 24. */
class BottomChoiceDialog(@JvmField val flag: Boolean, @JvmField val text: String?) :
    ParcelRecord(intArrayOf(1, 2), flag, text) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(24) as Parcelable.Creator<BottomChoiceDialog>
    }
}

/** Read by MultiTypeCreator kind 19. */
class ClientListener(
    @JvmField val toggle: ToggleInfo?,
    @JvmField val profile: ProfileInfo?,
    @JvmField val text: String?,
    @JvmField val flag: Boolean,
    @JvmField val number: Int,
    @JvmField val token: TokenInfo?,
    @JvmField val dialog: BottomChoiceDialog?
) :
    ParcelRecord(
        intArrayOf(1, 2, 3, 4, 5, 6, 7),
        toggle, profile, text, flag, number, token, dialog
    ) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(19) as Parcelable.Creator<ClientListener>
    }
}

/** Read by MultiTypeCreator kind 28. */
class CompositePayload(@JvmField val intent: PendingIntent?) :
    ParcelRecord(intArrayOf(1), intent) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(28) as Parcelable.Creator<CompositePayload>
    }
}

/** Read by MultiTypeCreator kind 22. */
class ContinuationImpl(
    @JvmField val firstText: String?,
    @JvmField val secondText: String?,
    @JvmField val thirdText: String?,
    @JvmField val fourthText: String?,
    @JvmField val flag: Boolean,
    @JvmField val number: Int
) :
    ParcelRecord(
        intArrayOf(1, 2, 3, 4, 5, 6),
        firstText, secondText, thirdText, fourthText, flag, number
    ) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(22) as Parcelable.Creator<ContinuationImpl>
    }
}

/** Read by MultiTypeCreator kind 21. */
class DelayedClickTask(@JvmField val number: Int) :
    ParcelRecord(intArrayOf(1), number) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(21) as Parcelable.Creator<DelayedClickTask>
    }
}

/** Read by MultiTypeCreator kind 20. */
class ItemAdapter(@JvmField val intent: PendingIntent?) :
    ParcelRecord(intArrayOf(1), intent) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(20) as Parcelable.Creator<ItemAdapter>
    }
}

/** Read by MultiTypeCreator kind 23. */
class ProfileInfo(
    @JvmField val firstFlag: Boolean,
    @JvmField val firstText: String?,
    @JvmField val secondText: String?,
    @JvmField val secondFlag: Boolean,
    @JvmField val thirdText: String?,
    @JvmField val names: ArrayList<String>?,
    @JvmField val thirdFlag: Boolean
) :
    ParcelRecord(
        intArrayOf(1, 2, 3, 4, 5, 6, 7),
        firstFlag, firstText, secondText, secondFlag, thirdText, names, thirdFlag
    ) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(23) as Parcelable.Creator<ProfileInfo>
    }
}

/** Read by MultiTypeCreator kind 18. */
class SignInRequest(
    @JvmField val firstText: String?,
    @JvmField val secondText: String?,
    @JvmField val thirdText: String?,
    @JvmField val names: ArrayList<String>?,
    @JvmField val account: GoogleSignInAccount?,
    @JvmField val intent: PendingIntent?
) :
    ParcelRecord(
        intArrayOf(1, 2, 3, 4, 5, 6),
        firstText, secondText, thirdText, names, account, intent
    ) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(18) as Parcelable.Creator<SignInRequest>
    }
}

/** Read by MultiTypeCreator kind 26. */
class ToggleInfo(@JvmField val flag: Boolean) :
    ParcelRecord(intArrayOf(1), flag) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(26) as Parcelable.Creator<ToggleInfo>
    }
}

/** Read by MultiTypeCreator kind 25. */
class TokenInfo(
    @JvmField val text: String?,
    @JvmField val bytes: ByteArray?,
    @JvmField val flag: Boolean
) :
    ParcelRecord(intArrayOf(3, 2, 1), text, bytes, flag) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(25) as Parcelable.Creator<TokenInfo>
    }
}
