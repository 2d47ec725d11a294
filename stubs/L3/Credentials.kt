// Stand-in for Firestore's client settings handed on with a credential change (obfuscated L3;
// Firestore is not served; ViewActionRunnable kind 3).
package L3

class i_2
