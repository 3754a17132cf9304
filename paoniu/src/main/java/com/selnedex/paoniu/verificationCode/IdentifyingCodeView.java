/*
 * Declares two callbacks, each given a phone number, for success in requesting and in checking a
 * code.
 */
package com.selnedex.paoniu.verificationCode;

public interface IdentifyingCodeView {

    void getCodeSuccess(String phoneNumber);

    void checkCodeSuccess(String phoneNumber);

}
