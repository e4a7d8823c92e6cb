/*
 * Reduces an image, given as consecutive RGB byte triples, to a 256-colour palette and then maps
 * colours to indexes in that palette. quantize() runs the steps in order. learn() feeds sampled
 * pixels through contest(), which picks a winning entry, then alterSingle() and alterNeighbours()
 * pull that entry and the entries beside it toward the sample, with a strength and radius that
 * shrink as training goes on. unbiasNetwork() scales the colours back to 0..255 and tags each
 * entry with its position, buildNetIndex() sorts the entries by green and fills a lookup table,
 * and getColorMap() emits the palette in tag order. The network, freq, bias and radiusWeights
 * arrays are shared by these steps, so indexOfNearest() only gives meaningful answers after
 * quantize().
 */
package com.jaltatia.ipc.ui.cloudStorage.gifencoder;

class ColorQuantizer {

    protected static final int DEFAULT_SAMPLE_FACTOR = 6;
    protected static final int ALPHA_DECAY = 30, INITIAL_RADIUS = 18, BIAS_STEP = 64;
    protected static final int PRIME_STEP_499 = 499, PRIME_STEP_491 = 491, PRIME_STEP_487 = 487, PRIME_STEP_503 = 503;
    protected static final int BETA_DIVISOR = 1 << 18, MAX_CHANNEL_VALUE = 255;
    protected static final int INITIAL_ALPHA = 1 << 11, MAX_RADIUS = 32;
    protected static final int NETWORK_SIZE = 256, CHANNEL_SHIFT = 4;
    protected static final int WINNER_BIAS_INCREMENT = 1 << 6;
    protected static final int SAMPLE_THRESHOLD = 1509, BIAS_DENOMINATOR = 1024;
    protected static final int COMPONENT_SHIFT = 16, SCORE_SHIFT = 10, FREQ_SHIFT = 10, PERCENT_SCALE = 100;
    protected static final int BETA_SHIFT = 10, RADIUS_SHIFT = 8;
    protected static final int BIAS_ONE = 1 << 16, BIAS_PENALTY = 1 << 16;
    protected static final int COLOR_COUNT = 256, BETA_SCALE = BIAS_DENOMINATOR;
    /**
     * The divisor for alpha decay, set by learn() to (factor - 1) / 3 + 30. With factor 10 it is
     * 33, so alpha loses 1/33 of itself at each decay step.
     */
    protected int adaptInterval;
    /**
     * For each green value 0..255, this holds the position in the green-sorted network where
     * indexOfNearest starts searching. It is filled by buildNetIndex.
     */
    protected int[] netIndex = new int[256];
    /**
     * Added to distance (after >> 12) in contest. Entries that rarely win accumulate bias and
     * become easier to pick, and each win costs 65536, which is 16 distance units.
     */
    protected int[] bias = new int[COLOR_COUNT];
    /**
     * Starts at 256 per entry. The nearest entry gains 64 per contest, and every entry loses freq
     * >> 10 per contest, which is moved into bias.
     */
    protected int[] freq = new int[COLOR_COUNT];
    /**
     * The pull on a neighbour at each index distance from the winner. It is applied divided by
     * 2^18 and rebuilt by learn() at each decay step.
     */
    protected int[] radiusWeights = new int[MAX_RADIUS];
    protected byte[] pixels;
    /**
     * The number of bytes in pixels that are used, not the number of pixels.
     */
    protected int pixelLength;
    protected int sampleFactor;
    /**
     * Holds 256 entries of {r, g, b, tag}. During learning the channels are scaled by 16. After
     * unbiasNetwork they are in 0..255 and the tag holds the entry's position at that time.
     */
    protected int[][] network;

    public ColorQuantizer(byte[] frameBytes, int length, int step) {
        pixels = frameBytes;
        pixelLength = length;
        sampleFactor = step;
        network = new int[COLOR_COUNT][];
        for (int index = 0; index < COLOR_COUNT; ++index) {
            // initial colors are spread along the grey axis
            int grey = (index << (RADIUS_SHIFT + CHANNEL_SHIFT)) / COLOR_COUNT;
            // grey is index * 16, so index 1 gives 16 and index 255 gives 4080. This is the same
            // x16 scale that learn() gives to sample channels with << 4.
            network[index] = new int[]{grey, grey, grey, 0};
            freq[index] = COLOR_COUNT;
            bias[index] = 0;
        }
    }

    /**
     * Moves the entries up to radius - 1 places above and below center toward the sample. Both
     * sides at the same distance use one weight, taken from radiusWeights[1], [2] and onward.
     */
    protected void alterNeighbours(int radius, int center, int red, int green, int blue) {
        int low = center - radius;
        // low and high are exclusive bounds, clamped to -1 and 256, so up visits center+1..high-1
        // and down visits center-1..low+1.
        if (low < -1) {
            low = -1;
        }
        int high = center + radius;
        if (high > COLOR_COUNT) {
            high = COLOR_COUNT;
        }
        int up = center + 1;
        int down = center - 1;
        int weightIndex = 1;
        while (up < high || down > low) {
            // At start each weight is just under 2^18: weight[1] = 1024 * (1023 * 256 / 1024) =
            // 261120, which moves a neighbour about 99.6% of the way to the sample.
            int weight = radiusWeights[weightIndex++];
            int[] neighbour;
            if (up < high) {
                neighbour = network[up++];
                try {
                    neighbour[0] -= weight * (neighbour[0] - red) / BETA_DIVISOR;
                    neighbour[1] -= weight * (neighbour[1] - green) / BETA_DIVISOR;
                    neighbour[2] -= weight * (neighbour[2] - blue) / BETA_DIVISOR;
                } catch (Exception ex) {
                }
            }
            if (down > low) {
                neighbour = network[down--];
                try {
                    neighbour[0] -= weight * (neighbour[0] - red) / BETA_DIVISOR;
                    neighbour[1] -= weight * (neighbour[1] - green) / BETA_DIVISOR;
                    neighbour[2] -= weight * (neighbour[2] - blue) / BETA_DIVISOR;
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Moves one entry toward the sample by alpha/1024 of the gap. With the starting alpha of 1024
     * the entry lands exactly on the sample.
     */
    protected void alterSingle(int alpha, int index, int red, int green, int blue) {
        int[] color = network[index];
        color[0] -= alpha * (color[0] - red) / BIAS_DENOMINATOR;
        color[1] -= alpha * (color[1] - green) / BIAS_DENOMINATOR;
        color[2] -= alpha * (color[2] - blue) / BIAS_DENOMINATOR;
    }

    /**
     * Returns 768 bytes, three per colour, in tag order rather than sorted order. Palette slot k
     * is the entry whose tag is k, which is the value indexOfNearest returns.
     */
    public byte[] getColorMap() {
        byte[] colorMap = new byte[COLOR_COUNT * 3];
        int[] order = new int[COLOR_COUNT];
        for (int i = 0; i < COLOR_COUNT; ++i) {
            // Inverts the tag permutation. This needs the tags set by unbiasNetwork; before that
            // every tag is 0.
            order[network[i][3]] = i;
        }
        int offset = 0;
        for (int i = 0; i < COLOR_COUNT; ++i) {
            int entry = order[i];
            colorMap[offset++] = (byte) network[entry][0];
            colorMap[offset++] = (byte) network[entry][1];
            colorMap[offset++] = (byte) network[entry][2];
        }
        return colorMap;
    }

    /**
     * Finds the entry nearest to the sample by city-block distance and also the entry with the
     * lowest distance after bias. It returns the biased winner, but the freq and bias reward and
     * penalty go to the plain nearest entry.
     */
    protected int contest(int red, int green, int blue) {
        int bestDistance = Integer.MAX_VALUE;
        int bestBiasDistance = bestDistance;
        int bestIndex = -1;
        int bestBiasIndex = -1;
        for (int i = 0; i < COLOR_COUNT; ++i) {
            int[] color = network[i];
            int distance = color[0] - red;
            if (distance < 0) {
                distance = -distance;
            }
            int diff = color[1] - green;
            if (diff < 0) {
                diff = -diff;
            }
            distance += diff;
            diff = color[2] - blue;
            if (diff < 0) {
                diff = -diff;
            }
            distance += diff;
            if (distance < bestDistance) {
                bestDistance = distance;
                bestIndex = i;
            }
            // bias >> 12 converts bias into distance units. For example, a bias of 65536 makes the
            // entry look 16 units closer.
            int biasDistance = distance - (bias[i] >> (COMPONENT_SHIFT - CHANNEL_SHIFT));
            if (biasDistance < bestBiasDistance) {
                bestBiasDistance = biasDistance;
                bestBiasIndex = i;
            }
            // Example: freq 2048 gives betaFreq 2, so freq drops to 2046 and bias rises by 2048.
            // At the starting freq of 256, betaFreq is 0.
            int betaFreq = freq[i] >> BETA_SHIFT;
            freq[i] -= betaFreq;
            bias[i] += betaFreq << BETA_SHIFT;
        }
        // bestIndex is never -1 here, because the first entry always has a distance below
        // Integer.MAX_VALUE.
        freq[bestIndex] += WINNER_BIAS_INCREMENT;
        bias[bestIndex] -= BIAS_PENALTY;
        return bestBiasIndex;
    }

    /**
     * Selection-sorts the entries by green, ascending. It then records, for each green value,
     * where a search for that green should start.
     */
    public void buildNetIndex() {
        int previousGreen = 0;
        int startPosition = 0;
        for (int i = 0; i < COLOR_COUNT; ++i) {
            int[] entry = network[i];
            int smallestIndex = i;
            int smallestGreen = entry[1];
            for (int j = i + 1; j < COLOR_COUNT; ++j) {
                int[] candidate = network[j];
                if (candidate[1] < smallestGreen) {
                    smallestIndex = j;
                    smallestGreen = candidate[1];
                }
            }
            int[] smallest = network[smallestIndex];
            int swap;
            // The values are swapped, not the array references, and the tag moves with its colour,
            // so palette order stays tied to each colour.
            if (i != smallestIndex) {
                swap = smallest[0];
                smallest[0] = entry[0];
                entry[0] = swap;
                swap = smallest[1];
                smallest[1] = entry[1];
                entry[1] = swap;
                swap = smallest[2];
                smallest[2] = entry[2];
                entry[2] = swap;
                swap = smallest[3];
                smallest[3] = entry[3];
                entry[3] = swap;
            }
            if (smallestGreen != previousGreen) {
                // The + binds before >>, so this is the midpoint (startPosition + i) / 2 of the
                // run of entries that share previousGreen. For example, a run at positions 10..13
                // ending when i = 14 gives 12. Green values that no entry has point to i.
                netIndex[previousGreen] = startPosition + i >> 1;
                for (int j = previousGreen + 1; j < smallestGreen; ++j) {
                    netIndex[j] = i;
                }
                previousGreen = smallestGreen;
                startPosition = i;
            }
        }
        // The last run ends at position 255. All higher green values point to 255.
        netIndex[previousGreen] = startPosition + MAX_CHANNEL_VALUE >> 1;
        for (int j = previousGreen + 1; j < COLOR_COUNT; ++j) {
            netIndex[j] = MAX_CHANNEL_VALUE;
        }
    }

    /**
     * Trains the network on every sampleFactor-th pixel on average, visiting pixels with a large
     * stride so that samples spread over the image.
     */
    public void learn() {
        int length = pixelLength;
        // Inputs under 1509 bytes are sampled in full.
        if (length < SAMPLE_THRESHOLD) {
            sampleFactor = 1;
        }
        int factor = sampleFactor;
        adaptInterval = (factor - 1) / 3 + ALPHA_DECAY;
        byte[] data = pixels;
        // Example: 300000 bytes with factor 10 gives 10000 samples and a decay step every 100
        // samples. Fewer than 3 bytes gives 0 samples and no training.
        int samplePixels = length / (factor * 3);
        int delta = samplePixels / PERCENT_SCALE;
        for (int index = 0; index < MAX_RADIUS; ++index) {
            // Example: index 0 gives 1024 * 256 = 262144 = 2^18, and index 16 gives 1024 * (768 *
            // 256 / 1024) = 196608.
            radiusWeights[index] = BIAS_DENOMINATOR * ((MAX_RADIUS * MAX_RADIUS - index * index) * COLOR_COUNT / (MAX_RADIUS * MAX_RADIUS));
        }
        int step;
        // Uses a stride of 499, 491, 487 or 503 pixels, taking the first one that does not divide
        // pixelLength.
        if (pixelLength < SAMPLE_THRESHOLD) {
            step = 3;
        } else if (pixelLength % PRIME_STEP_499 != 0) {
            step = PRIME_STEP_499 * 3;
        } else if (pixelLength % PRIME_STEP_491 != 0) {
            step = PRIME_STEP_491 * 3;
        } else if (pixelLength % PRIME_STEP_487 != 0) {
            step = PRIME_STEP_487 * 3;
        } else {
            step = PRIME_STEP_503 * 3;
        }
        int count = 0;
        // radius scaled by 64
        int radius = MAX_RADIUS << 6;
        // alpha starts at 1024, full strength for alterSingle.
        int alpha = BIAS_DENOMINATOR;
        int rad = MAX_RADIUS;
        int position = 0;
        while (count < samplePixels) {
            // Samples are scaled by 16 to match the network's scale during training.
            int red = (data[position + 0] & 0xFF) << CHANNEL_SHIFT;
            int green = (data[position + 1] & 0xFF) << CHANNEL_SHIFT;
            int blue = (data[position + 2] & 0xFF) << CHANNEL_SHIFT;
            int winner = contest(red, green, blue);
            alterSingle(alpha, winner, red, green, blue);
            if (rad != 0) {
                alterNeighbours(rad, winner, red, green, blue);
            }
            position += step;
            // Wraps the read position back into the buffer so the stride keeps cycling through the
            // image.
            if (position >= length) {
                position -= pixelLength;
            }
            ++count;
            // With fewer than 100 samples delta is 0, and raising it to 1 makes decay happen after
            // every sample.
            if (delta == 0) {
                delta = 1;
            }
            if (count % delta == 0) {
                alpha -= alpha / adaptInterval;
                // Example: the first step takes radius from 2048 to 1980, so rad goes from 32 to
                // 30. Once rad is 1 or less, neighbours are no longer updated.
                radius -= radius / 30;
                rad = radius >> 6;
                if (rad <= 1) {
                    rad = 0;
                }
                for (int index = 0; index < rad; ++index) {
                    int radSquared = rad * rad;
                    // The weights now scale with the current alpha. When the radius shrinks, the
                    // higher indexes keep their last values but are no longer reached.
                    radiusWeights[index] = (radSquared - index * index) * COLOR_COUNT / radSquared * alpha;
                }
            }
        }
    }

    /**
     * Returns the palette index of the entry nearest to an RGB colour in 0..255, using city-block
     * distance. It walks outward both ways from netIndex[green] through the green-sorted entries.
     */
    public int indexOfNearest(int red, int green, int blue) {
        int upIndex = netIndex[green];
        int downIndex = upIndex - 1;
        // 1000 is larger than the biggest possible distance, 3 * 255 = 765, so the first entry
        // checked always becomes best.
        int bestDistance = 1000;
        int best = -1;
        while (upIndex < COLOR_COUNT || downIndex >= 0) {
            if (upIndex < COLOR_COUNT) {
                int[] color = network[upIndex];
                int dist = color[1] - green;
                // The entries are sorted by green, so once the green gap alone reaches
                // bestDistance, no entry further in this direction can be closer.
                if (dist >= bestDistance) {
                    upIndex = COLOR_COUNT;
                } else {
                    ++upIndex;
                    if (dist < 0) {
                        dist = -dist;
                    }
                    int diff = color[0] - red;
                    if (diff < 0) {
                        diff = -diff;
                    }
                    dist += diff;
                    if (dist < bestDistance) {
                        diff = color[2] - blue;
                        if (diff < 0) {
                            diff = -diff;
                        }
                        dist += diff;
                        if (dist < bestDistance) {
                            bestDistance = dist;
                            // Returns the tag, which is the palette slot, not the sorted position.
                            best = color[3];
                        }
                    }
                }
            }
            if (downIndex >= 0) {
                int[] color = network[downIndex];
                int dist = green - color[1];
                if (dist >= bestDistance) {
                    downIndex = -1;
                } else {
                    --downIndex;
                    if (dist < 0) {
                        dist = -dist;
                    }
                    int diff = color[0] - red;
                    if (diff < 0) {
                        diff = -diff;
                    }
                    dist += diff;
                    if (dist < bestDistance) {
                        diff = color[2] - blue;
                        if (diff < 0) {
                            diff = -diff;
                        }
                        dist += diff;
                        if (dist < bestDistance) {
                            bestDistance = dist;
                            best = color[3];
                        }
                    }
                }
            }
        }
        return best;
    }

    /**
     * The order is required. buildNetIndex indexes netIndex by green, which is only in 0..255
     * after unbiasNetwork, and getColorMap reads the tags that unbiasNetwork sets.
     */
    public byte[] quantize() {
        learn();
        unbiasNetwork();
        buildNetIndex();
        return getColorMap();
    }

    /**
     * Shifts each channel right by 4, from the x16 scale to 0..255. For example, 4080 becomes 255.
     * It then tags each entry with its current position.
     */
    public void unbiasNetwork() {
        for (int i = 0; i < COLOR_COUNT; ++i) {
            network[i][0] >>= CHANNEL_SHIFT;
            network[i][1] >>= CHANNEL_SHIFT;
            network[i][2] >>= CHANNEL_SHIFT;
            network[i][3] = i;
        }
    }
}
