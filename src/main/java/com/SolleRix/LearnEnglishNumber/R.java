package com.SolleRix.LearnEnglishNumber;

public final class R {
    public static final class raw {
        public static final int correct=0x7f0b0000;
        public static final int correct1=0x7f0b0001;
        public static final int enum0=0x7f0b0002;
        public static final int enum1=0x7f0b0003;
        public static final int enum10=0x7f0b0004;
        public static final int enum11=0x7f0b0005;
        public static final int enum12=0x7f0b0006;
        public static final int enum13=0x7f0b0007;
        public static final int enum14=0x7f0b0008;
        public static final int enum15=0x7f0b0009;
        public static final int enum16=0x7f0b000a;
        public static final int enum17=0x7f0b000b;
        public static final int enum18=0x7f0b000c;
        public static final int enum19=0x7f0b000d;
        public static final int enum2=0x7f0b000e;
        public static final int enum20=0x7f0b000f;
        public static final int enum3=0x7f0b0010;
        public static final int enum4=0x7f0b0011;
        public static final int enum5=0x7f0b0012;
        public static final int enum6=0x7f0b0013;
        public static final int enum7=0x7f0b0014;
        public static final int enum8=0x7f0b0015;
        public static final int enum9=0x7f0b0016;
        public static final int enumbers=0x7f0b0017;
        public static final int gtm_analytics=0x7f0b0018;
        public static final int num0=0x7f0b0019;
        public static final int num1=0x7f0b001a;
        public static final int num10=0x7f0b001b;
        public static final int num11=0x7f0b001c;
        public static final int num12=0x7f0b001d;
        public static final int num13=0x7f0b001e;
        public static final int num14=0x7f0b001f;
        public static final int num15=0x7f0b0020;
        public static final int num16=0x7f0b0021;
        public static final int num17=0x7f0b0022;
        public static final int num18=0x7f0b0023;
        public static final int num19=0x7f0b0024;
        public static final int num2=0x7f0b0025;
        public static final int num20=0x7f0b0026;
        public static final int num3=0x7f0b0027;
        public static final int num4=0x7f0b0028;
        public static final int num5=0x7f0b0029;
        public static final int num6=0x7f0b002a;
        public static final int num7=0x7f0b002b;
        public static final int num8=0x7f0b002c;
        public static final int num9=0x7f0b002d;
        public static final int num_how=0x7f0b002e;
        public static final int numbers=0x7f0b002f;
        public static final int shortclick=0x7f0b0030;
        public static final int woo=0x7f0b0031;
        public static final int wrong=0x7f0b0032;
        public static final int wrong1=0x7f0b0033;
    }
}
