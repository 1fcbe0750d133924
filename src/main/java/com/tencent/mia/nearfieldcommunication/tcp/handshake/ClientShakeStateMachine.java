/*
 * Client side of the handshake: shake() sends SYN through ShakingState and moves straight to
 * SynState. SynState waits 4 s for SYN_ACK, replies with ACK, and becomes established only if the
 * random key survived. A failed SYN send triggers a resend with a new key pair, up to five times,
 * and each resend restarts the wait. Once established, the client answers every heartbeat it
 * receives and runs no timer of its own.
 */
package com.tencent.mia.nearfieldcommunication.tcp.handshake;

import com.tencent.mia.nearfieldcommunication.tcp.TcpServiceWrap;

public class ClientShakeStateMachine extends BaseShakeStateMachine {

	private static final long WAIT_FOR_ACK_TIMEOUT = 1000 * 4;
	private static final int SYN_RETRY_TIMES = 5;

    private ShakingState shakingState = new ShakingState();
    private SynState synState = new SynState();
    private EstablishedState establishedState = new ClientEstablishedState();

    public ClientShakeStateMachine(TcpServiceWrap tcpServiceWrap) {
        super(tcpServiceWrap);
    }

    @Override
    public void shake() {
        setState(shakingState);
    }

    class ClientEstablishedState extends EstablishedState {

        @Override
        void onShakeMessagerRecv(byte[] message) {
            super.onShakeMessagerRecv(message);
            // Any frame with the heartbeat header, with or without a payload, is answered with an
            // empty heartbeat, which is what clears the server's reply timeout.
            if (checkHeartBeatMessage(message) != null) {
                //回应服务端的心跳
                sendHeartBeatMessage(null);
            }
        }
    }

    class SynState extends BaseState {

        private int retryTime;

        @Override
        void enter() {
            super.enter();
            retryTime = 0;
            scheduleTimeout(WAIT_FOR_ACK_TIMEOUT);
        }

        @Override
        void exit() {
            super.exit();
            retryTime = 0;
        }

        @Override
        void onTimeout() {
            super.onTimeout();
            setState(failureState);
        }

        @Override
        String getLabel() {
            return "SynState";
        }



        @Override
        public void onShakeMessagerRecv(byte[] message) {
            // Any frame other than a valid SYN_ACK fails the handshake at once rather than waiting
            // for the timeout.
            if (checkServerAck(message)) {
                sendClientShakeAck();
                if (null != getRandomKey()) {
                    setState(establishedState);
                } else {
                    setState(failureState);
                }
            } else {
                setState(failureState);
            }
        }

        @Override
        public void onShakeMessageSendFailure(byte[] message) {
            retry();
        }

        private void retry() {
            // retryTime counts resends from 0, so at most five extra SYNs go out before failing;
            // enter() resets it for each handshake.
            if (retryTime >= SYN_RETRY_TIMES) {
                setState(failureState);
            } else {
                retryTime++;
                sendClientShakeSyn();
                scheduleTimeout(WAIT_FOR_ACK_TIMEOUT);
            }
        }


    }

    class ShakingState extends BaseState {

        @Override
        void enter() {
            super.enter();
            sendClientShakeSyn();
            setState(synState);
        }

        @Override
        String getLabel() {
            return "ShakingState";
        }
    }

}
