/*
 * Declares a Binder interface with five remote queries, one boolean and four strings, together
 * with its Stub and Proxy. A caller gets an instance through Stub.asInterface, which returns the
 * local implementation when it is in the same process and otherwise wraps the remote binder in a
 * Proxy. Each Proxy method writes an interface token, sends a fixed transaction code from 1 to 5,
 * then reads an exception header followed by the result. Stub.onTransact matches the same codes,
 * checks the token, calls the implementation and writes the reply in that same order, so codes and
 * write order must stay in step on both sides.
 */
package u20b5u20b2u20b2u20b5u20b2u20b5ua2.u20b5u20b5u20b2u20b2ua2u20b2u20b5u20b2u20b2u20b2u20b5ua2u20b2ua2u20b5u20b5u20b2ua2u20b5u20b5ua2u20b5.u20b5u20b2u20b2u20b5u20b2u20b5ua2.u20b5u20b2u20b2u20b5u20b2u20b5ua2;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Every method throws RemoteException because a Proxy call crosses processes and the transaction
 * itself can fail.
 */
public interface SplashFinishListener extends android.os.IInterface {
   boolean isCompleted() throws android.os.RemoteException;

   String getPackageTag() throws android.os.RemoteException;

   String getBuildName() throws android.os.RemoteException;

   String getAppName() throws android.os.RemoteException;

   String getVersionName() throws android.os.RemoteException;

   /**
    * Implementations extend Stub and supply the five methods; Stub turns each incoming parcel into
    * a call on them.
    */
   abstract class Stub extends Binder implements SplashFinishListener {
      static{
         // Runs the decoder once at class load and discards its result.
         decode("",100);
      }

      // Decodes a hex-encoded string whose bytes are XOR-chained with a key derived from the given value.
      private static String decode(String source,int key){
         try {
            // Each pair of input characters yields one byte: the first character's index gives the
            // high nibble and the second's the low nibble, so n is half the input length.
            int n=source.length()/2;
            char[] val=source.toCharArray();
            byte[] lastBits=new byte[n];
            for (int i = 0; i < n; i++) {
               int high="".indexOf(val[i*2])<<4;
               lastBits[i]=(byte)("".indexOf(val[i*2+1])|high);
            }
            // With key 100 the mask is 0x64 ^ 0x15 = 0x71.
            byte mask=(byte)(key^0x15);
            byte thisCipher=(byte)(lastBits[0]^0x13);
            lastBits[0]=thisCipher;
            // Chained step: each output byte is the previous output byte XOR the current input
            // byte XOR the mask, so every byte depends on all the bytes before it.
            for (int i = 1; i < n; i++){
               thisCipher=(byte)(thisCipher^lastBits[i]^mask);
               lastBits[i]=thisCipher;
            }
            return new String(lastBits, "");
         } catch (Exception e) {
            // Any exception during decoding is printed and turned into an empty result, so callers
            // never see it thrown.
            e.printStackTrace();
            return "";
         }
      }

      /**
       * A null binder yields null rather than a Proxy.
       */
      public static SplashFinishListener asInterface(android.os.IBinder iBinder) {
         if ((iBinder == null)) {
            return null;
         }
         // queryLocalInterface returns an object only when the binder lives in this process and
         // was registered under the given descriptor.
         android.os.IInterface queryLocalInterface = iBinder.queryLocalInterface(decode("",37));
         if (((queryLocalInterface != null) && (queryLocalInterface instanceof SplashFinishListener))) {
            return ((SplashFinishListener) queryLocalInterface);
         }
         // Otherwise calls cross processes through a Proxy around the binder.
         return new Proxy(iBinder);
      }

      /**
       * Returns null, so Proxy methods never fall back to a default implementation and always read
       * the reply from the transaction.
       */
      public static SplashFinishListener getDefaultImpl() {
         return null;
      }

      @Override
      public boolean onTransact(int i, android.os.Parcel parcel, android.os.Parcel parcel2, int i2) throws android.os.RemoteException {
         // Each numbered case checks this descriptor against the token the Proxy wrote;
         // enforceInterface throws SecurityException when they differ.
         String descriptor = decode("",60);
         switch (i) {
             case 1:
                 parcel.enforceInterface(descriptor);
                 boolean isCompleted = isCompleted();
                 // The no-exception header is written before the result so that the Proxy's
                 // readException finds it before reading the value.
                 parcel2.writeNoException();
                 // The boolean travels as an int, 1 for true and 0 for false.
                 parcel2.writeInt(isCompleted ? 1 : 0);
                 return true;
             case 2:
                 parcel.enforceInterface(descriptor);
                 String packageTag = getPackageTag();
                 parcel2.writeNoException();
                 parcel2.writeString(packageTag);
                 return true;
             case 3:
                 parcel.enforceInterface(descriptor);
                 String buildName = getBuildName();
                 parcel2.writeNoException();
                 parcel2.writeString(buildName);
                 return true;
             case 4:
                 parcel.enforceInterface(descriptor);
                 String appName = getAppName();
                 parcel2.writeNoException();
                 parcel2.writeString(appName);
                 return true;
             case 5:
                 parcel.enforceInterface(descriptor);
                 String versionName = getVersionName();
                 parcel2.writeNoException();
                 parcel2.writeString(versionName);
                 return true;
             // Answers the standard descriptor query without enforcing a token.
             case IBinder.INTERFACE_TRANSACTION:
                 parcel2.writeString(descriptor);
                 return true;
             default:
                 // Other codes go to Binder's own handling.
                 return super.onTransact(i, parcel, parcel2,i2);
         }
      }

      static final class Proxy implements SplashFinishListener {
         /**
          * The binder every call transacts on; asBinder also returns it.
          */
         private android.os.IBinder mRemote;

         Proxy(android.os.IBinder iBinder) {
             mRemote = iBinder;
         }

         // Decodes an interface token; same scheme as Stub's decoder with different key constants.
         private static String decodeToken(String source,int key){
            try {
               int n=source.length()/2;
               char[] val=source.toCharArray();
               byte[] lastBits=new byte[n];
               for (int i = 0; i < n; i++) {
                  int high="".indexOf(val[i*2])<<4;
                  lastBits[i]=(byte)("".indexOf(val[i*2+1])|high);
               }
               // With key 69 the mask is 69 ^ 3 = 70.
               byte mask=(byte)(key^3);
               byte thisCipher=(byte)(lastBits[0]^0x6f);
               lastBits[0]=thisCipher;
               for (int i = 1; i < n; i++){
                  thisCipher=(byte)(thisCipher^lastBits[i]^mask);
                  lastBits[i]=thisCipher;
               }
               return new String(lastBits, "");
            } catch (Exception e) {
               e.printStackTrace();
               return "";
            }
         }

         @Override
         public final android.os.IBinder asBinder() {
            return mRemote;
         }

         @Override
         public final boolean isCompleted() throws android.os.RemoteException {
             boolean z = false;
             Parcel obtain = Parcel.obtain();
             Parcel obtain2 = Parcel.obtain();
             try {
                // The token must match the Stub's descriptor, or enforceInterface on the receiving
                // side rejects the call.
                obtain.writeInterfaceToken(decodeToken("",69));
                // Flags 0 make a blocking two-way call; because getDefaultImpl returns null, the
                // reply is read whether or not transact reports the code as handled.
                if (mRemote.transact(1, obtain, obtain2, 0) || (getDefaultImpl() == null)) {
                     obtain2.readException();
                     // Any nonzero int reads as true, matching the Stub's 1/0 encoding.
                     if (obtain2.readInt() != 0) {
                         z = true;
                     }
                     return z;
                 }
                 return getDefaultImpl().isCompleted();
             } finally {
                 // Both parcels go back to the pool in finally, even when readException rethrows a
                 // remote error.
                 obtain2.recycle();
                 obtain.recycle();
             }
         }

         @Override
         public final String getPackageTag() throws android.os.RemoteException {
             Parcel obtain = Parcel.obtain();
             Parcel obtain2 = Parcel.obtain();
             try {
                obtain.writeInterfaceToken(decodeToken("",52));
                if (mRemote.transact(2, obtain, obtain2, 0) || (getDefaultImpl() == null)) {
                     obtain2.readException();
                     // readException rethrows an exception the Stub wrote; otherwise the next
                     // value is the string, which may be null.
                     return obtain2.readString();
                 }
                 return getDefaultImpl().getPackageTag();
             } finally {
                 obtain2.recycle();
                 obtain.recycle();
             }
         }

         @Override
         public final String getBuildName() throws android.os.RemoteException {
             Parcel obtain = Parcel.obtain();
             Parcel obtain2 = Parcel.obtain();
             try {
                obtain.writeInterfaceToken(decodeToken("",47));
                // Code 3 must match the getBuildName case in onTransact.
                if (mRemote.transact(3, obtain, obtain2, 0) || (getDefaultImpl() == null)) {
                     obtain2.readException();
                     return obtain2.readString();
                 }
                 return getDefaultImpl().getBuildName();
             } finally {
                 obtain2.recycle();
                 obtain.recycle();
             }
         }

         @Override
         public final String getAppName() throws android.os.RemoteException {
             Parcel obtain = Parcel.obtain();
             Parcel obtain2 = Parcel.obtain();
             try {
                obtain.writeInterfaceToken(decodeToken("",105));
                // Code 4 must match the getAppName case in onTransact.
                if (mRemote.transact(4, obtain, obtain2, 0) || (getDefaultImpl() == null)) {
                     obtain2.readException();
                     return obtain2.readString();
                 }
                 return getDefaultImpl().getAppName();
             } finally {
                 obtain2.recycle();
                 obtain.recycle();
             }
         }

         @Override
         public final String getVersionName() throws android.os.RemoteException {
             Parcel obtain = Parcel.obtain();
             Parcel obtain2 = Parcel.obtain();
             try {
                obtain.writeInterfaceToken(decodeToken("",118));
                // Code 5 must match the getVersionName case in onTransact.
                if (mRemote.transact(5, obtain, obtain2, 0) || (getDefaultImpl() == null)) {
                     obtain2.readException();
                     return obtain2.readString();
                 }
                 return getDefaultImpl().getVersionName();
             } finally {
                 obtain2.recycle();
                 obtain.recycle();
             }
         }
     }
   }
}
