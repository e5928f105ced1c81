package com.dalrarel.mtx.utils;

import java.util.Random;

public class UtilsRandomizer {

    public static int getRandomInclusive(Random rand, int min, int max)
    {
        // Returns min to max inclusive; min 2, max 5 draws nextInt(4), 0..3, giving 2..5.
        return rand.nextInt(max + 1 - min) + min;
    }

    //every draw is shifted up by one, so neither min nor max is returned
    public static int getRandomExclusive(Random rand, int min, int max)
    {
        return rand.nextInt(max - min - 1) + min + 1;
    }
}
