// Stand-ins for Play services FIDO2 enum parcels under renamed names (javac 17 cannot read these
// served enums' class files, Kotlin can): each hands on to the served enum and travels as its
// string or int form. BankListener = ErrorCode, TokenBindingHolder = TokenBindingStatus,
// AttestationHolder = the user-verification requirement (zzay), AttestationPreferenceHolder =
// AttestationConveyancePreference.
@file:Suppress("UNCHECKED_CAST")

package app.credential.parcel

import android.os.Parcelable
import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference
import com.google.android.gms.fido.fido2.api.common.ErrorCode
import com.google.android.gms.fido.fido2.api.common.TokenBinding
import com.google.android.gms.fido.fido2.api.common.zzax
import com.google.android.gms.fido.fido2.api.common.zzay
import parcelutil.WireValue

class BankListener(@JvmField val value: ErrorCode) : WireValue(value.code) {
    /** Stands for ErrorCode.UnsupportedErrorCodeException, which javac 17 cannot load. */
    class UnsupportedErrorCodeException(cause: Throwable) : Exception(cause)

    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(6) as Parcelable.Creator<BankListener>

        @JvmStatic
        @Throws(UnsupportedErrorCodeException::class)
        fun fromCode(code: Int) = try {
            BankListener(ErrorCode.toErrorCode(code))
        } catch (e: ErrorCode.UnsupportedErrorCodeException) {
            throw UnsupportedErrorCodeException(e)
        }
    }
}

class TokenBindingHolder(@JvmField val value: TokenBinding.TokenBindingStatus) : WireValue(value.toString()) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(14) as Parcelable.Creator<TokenBindingHolder>

        @JvmStatic
        @Throws(TokenBinding.UnsupportedTokenBindingStatusException::class)
        fun fromString(s: String) = TokenBindingHolder(TokenBinding.TokenBindingStatus.fromString(s))
    }
}

class AttestationHolder(@JvmField val value: zzay) : WireValue(value.toString()) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(17) as Parcelable.Creator<AttestationHolder>

        @JvmStatic
        @Throws(zzax::class)
        fun fromString(s: String?) = AttestationHolder(zzay.zza(s))
    }
}

class AttestationPreferenceHolder(@JvmField val value: AttestationConveyancePreference) : WireValue(value.toString()) {
    /** Stands for the served enum's unsupported-value exception, which javac 17 cannot load. */
    class UnsupportedAttestationConveyancePreferenceException(cause: Throwable) : Exception(cause)

    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(19) as Parcelable.Creator<AttestationPreferenceHolder>

        @JvmStatic
        @Throws(UnsupportedAttestationConveyancePreferenceException::class)
        fun fromString(s: String) = try {
            AttestationPreferenceHolder(AttestationConveyancePreference.fromString(s))
        } catch (e: AttestationConveyancePreference.UnsupportedAttestationConveyancePreferenceException) {
            throw UnsupportedAttestationConveyancePreferenceException(e)
        }
    }
}
