/*
 * Tests MultiTypeCreator, whose int kind picks which type createFromParcel builds and which type
 * newArray makes arrays of. Each read writes a parcel the way the type itself does, rewinds it,
 * and reads it back with the creator for the same kind. Kinds that have an auth object from the
 * credentials and identity APIs in served write that object. Kind 5 writes a boxed value and kind
 * 6 a plain int. Every other kind writes an empty safe-parcel object header.
 */
package app.parcel2

import android.app.PendingIntent
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.state.IntHolder
import app.ui3.FlagHolder
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.credentials.IdToken
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AuthCreatorTest {
    private fun read(kind: Int, write: (Parcel) -> Unit): Any {
        // Writing leaves the position at the end, so it is reset to 0 before reading. The parcel
        // is recycled only after createFromParcel has returned.
        val p = Parcel.obtain().apply { write(this); setDataPosition(0) }
        return MultiTypeCreator(kind).createFromParcel(p).also { p.recycle() }
    }

    @Test
    fun readsEveryKindFromTheLayoutItsTypesWrite() {
        val intent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        val served = mapOf<Int, Parcelable>(
            12 to Credential.Builder("ann@example.com").setName("Ann").build(),
            13 to CredentialPickerConfig.Builder().setShowAddAccountButton(true).setShowCancelButton(false).setPrompt(CredentialPickerConfig.Prompt.SIGN_IN).build(),
            15 to HintRequest.Builder().setEmailAddressIdentifierSupported(true).build(),
            16 to IdToken("https://accounts.google.com", "token"),
            17 to AuthorizationRequest.builder().setRequestedScopes(listOf(Scope("email"))).build(),
            27 to SaveAccountLinkingTokenRequest.builder().setConsentPendingIntent(intent).setServiceId("svc")
                .setScopes(listOf("email")).setTokenType(SaveAccountLinkingTokenRequest.TOKEN_TYPE_AUTH_CODE).build())
        // Every kind from -1 to 28 must give a value whose class is the element type of the array
        // newArray makes, so the two methods agree for each kind.
        for (kind in -1..28) {
            val value = read(kind) { p ->
                when (kind) {
                    5 -> p.writeValue(4)
                    6 -> p.writeInt(1)
                    in served -> served.getValue(kind).writeToParcel(p, 0)
                    else -> SafeParcelWriter.finishObjectHeader(p, SafeParcelWriter.beginObjectHeader(p))
                }
            }
            assertEquals("kind $kind", MultiTypeCreator(kind).newArray(2).javaClass.componentType, value.javaClass)
            // Kinds 13 and 15 are left out of the equality check, and their fields are compared
            // one by one below instead.
            if (kind != 13 && kind != 15) served[kind]?.let { assertEquals("kind $kind", it, value) }
        }
        val sent = served.getValue(13) as CredentialPickerConfig
        val config = read(13) { sent.writeToParcel(it, 0) } as CredentialPickerConfig
        assertTrue(config.shouldShowAddAccountButton())
        assertFalse(config.shouldShowCancelButton())
        assertEquals(sent.isForNewAccount, config.isForNewAccount)
        assertTrue((read(15) { served.getValue(15).writeToParcel(it, 0) } as HintRequest).isEmailAddressIdentifierSupported)
        // Kind 5 unpacks the written 4 into IntHolder.value, and kind 6 reads the int 1 as a true
        // FlagHolder.flag.
        assertEquals(4, (read(5) { it.writeValue(4) } as IntHolder).value)
        assertTrue((read(6) { it.writeInt(1) } as FlagHolder).flag)
    }
}
